package app.compose.singletons2

// Listen Layout Configuration

data class ListenLayoutSpec(
    val columns: Int,
    val shouldCenterVertically: Boolean,
    val shouldWrapContentHeight: Boolean,
    val isSingleItem: Boolean,
    val dimensions: ListenDimensions,
    val cardDimensions: ListenCardDimensions
)

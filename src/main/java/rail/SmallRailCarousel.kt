package rail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import app.designsystem.layout.WindowInfo2
import app.designsystem.layout.rememberWindowInfo
import app.layout.rememberRailCarouselDimensions
import app.ui.compose.ScreenLambda
import app.ui.compose3.ScreenContentLambda
import app.model.SmallRailCarouselUiModel
import app.model.SmallRailUiModel

/**
 * Lays out a horizontal rail with a header and one card per item, sized from the item width and
 * the screen height.
 */
@Composable
fun SmallRailCarousel(
    modifier: Modifier = Modifier,
    itemWidth: Float,
    uiModel: SmallRailCarouselUiModel,
    onItemClick: (SmallRailUiModel) -> Unit
) {
    val windowInfo: WindowInfo2 = rememberWindowInfo()
    // Dimensions are recomputed when itemWidth or the screen height changes.
    val dimensions: RailCarouselDimensions = rememberRailCarouselDimensions(itemWidth, windowInfo.screenHeight)
    // Blank or missing titles fall back to the default test tag id.
    val sectionId = uiModel.videoRailTitle.title?.let { if (it.isBlank()) null else it } ?: "rail-small-id"
    // rememberComposableLambda keeps the header and item lambdas stable across recompositions.
    // Each one needs its own key.
    horizontalRailCarousel(
        modifier = modifier.testTag("horizontal-rail-carousel-id"),
        screenHeight = windowInfo.screenHeight,
        header = rememberComposableLambda(-1392061180, true, ScreenLambda(uiModel, sectionId, 25)),
        items = uiModel.items,
        itemContent = rememberComposableLambda(895194343, true, ScreenContentLambda(uiModel, onItemClick, dimensions, 16)),
        cardSpacing = dimensions.horizontalSpacing,
        cardWidth = dimensions.width
    )
}

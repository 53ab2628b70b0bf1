package app.graphql

/**
 * A playlist's allVideo connection in the playlist shelf; nodes is required.
 */
data class AllVideoShelf(
    val nodes: List<VideoDetailNode2>,
)

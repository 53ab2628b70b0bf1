package app.graphql

/**
 * The allVideo connection of the video feed; nodes is required.
 */
data class AllVideoFeed(
    val nodes: List<VideoNode>,
)

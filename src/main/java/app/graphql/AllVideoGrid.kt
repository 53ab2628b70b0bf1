package app.graphql

/**
 * A playlist's allVideo connection in the playlist grid; nodes is required.
 */
data class AllVideoGrid(
    val nodes: List<VideoNodeFirst>,
)

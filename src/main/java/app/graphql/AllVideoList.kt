package app.graphql

/**
 * A playlist's allVideo connection in the playlist list; nodes may be absent.
 */
data class AllVideoList(
    val nodes: List<VideoDetailNode>,
)

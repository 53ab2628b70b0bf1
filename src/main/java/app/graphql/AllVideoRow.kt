package app.graphql

/**
 * A playlist's allVideo connection in the playlist row; nodes is required.
 */
data class AllVideoRow(
    val nodes: List<VideoNode2>,
)

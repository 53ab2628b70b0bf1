package app.graphql

/**
 * The videos of a show in the list; nodes is required.
 */
data class VideosByShowList(
    val nodes: List<VideoNodeSecond>,
)

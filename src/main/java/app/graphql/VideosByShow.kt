package app.graphql

/**
 * The videos of a show; nodes is required.
 */
data class VideosByShow(
    val nodes: List<PlaylistVideoNode>,
)

package app.graphql

/**
 * A video's videoTypes connection; nodes is required.
 */
data class VideoTypesList(
    val nodes: List<Name>,
)

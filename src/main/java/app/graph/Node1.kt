package app.graph

/**
 * Built by MediaItemAdapter. Any of these fields may be absent and stay null.
 */
data class Node1(
    val sourceUrl: String?,
    val mediaType: String?,
    val filePath: String?,
    val date: String?
)

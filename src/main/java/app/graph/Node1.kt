package app.graph

/**
 * Built by MediaItemAdapter and by TermAdapter. Only id is non-null; the other fields may be
 * absent and stay null.
 */
data class Node1(
    val sourceUrl: String? = null,
    val mediaType: String? = null,
    val filePath: String? = null,
    val date: String? = null,
    val id: String = "",
    val name: String? = null,
    val taxonomyName: String? = null,
)

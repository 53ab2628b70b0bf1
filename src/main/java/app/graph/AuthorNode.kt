package app.graph

/**
 * The author's node; name may be absent.
 */
data class AuthorNode(
    val name: String?,
)

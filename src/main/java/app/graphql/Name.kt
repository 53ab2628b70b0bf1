package app.graphql

/**
 * A named node; name may be absent.
 */
data class Name(
    val name: String?,
)

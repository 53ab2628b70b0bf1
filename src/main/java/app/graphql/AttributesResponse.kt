package app.graphql

/**
 * An election calendar row; its attributes may be absent.
 */
data class AttributesResponse(
    val attributes: StateLinksAttributes?,
)

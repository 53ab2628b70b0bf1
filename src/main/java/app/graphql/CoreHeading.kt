package app.graphql

/**
 * A heading block; its attributes may be absent.
 */
data class CoreHeading(
    val attributes: Attributes?,
)

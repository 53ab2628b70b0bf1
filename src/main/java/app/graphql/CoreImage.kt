package app.graphql

/**
 * An image block; its attributes may be absent.
 */
data class CoreImage(
    val attributes: ImageAttributes?,
)

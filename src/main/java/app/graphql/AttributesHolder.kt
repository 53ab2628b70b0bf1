package app.graphql

/**
 * A block that carries only its slug and label attributes, which may be absent.
 */
data class AttributesHolder(
    val attributes: SlugLabelAttributes?,
)

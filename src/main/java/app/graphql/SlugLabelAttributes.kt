/*
 * Pairs a nullable slug with a nullable label.
 */
package app.graphql

data class SlugLabelAttributes(val slug: String?, val label: String?) {
    override fun toString(): String = "Attributes4(slug=$slug, label=$label)"
}

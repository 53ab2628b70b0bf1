/*
 * Holds a tag term's nullable name and slug and its non-null numeric term id.
 */
package app.graphql

data class TagTerm(
    val name: String?,
    val slug: String?,
    val termId: Double,
) {
    override fun toString(): String {
        return "Attributes3(name=$name, slug=$slug, termId=$termId)"
    }
}

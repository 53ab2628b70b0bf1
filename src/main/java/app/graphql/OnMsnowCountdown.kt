/*
 * Holds a countdown block: an optional category name and optional countdown attributes.
 */
package app.graphql

data class OnMsnowCountdown(
    val blockEditorCategoryName: String?,
    val attributes: CountdownAttributes?,
) {
    override fun toString(): String = "OnMsnowCountdown(blockEditorCategoryName=$blockEditorCategoryName, attributes=$attributes)"
}

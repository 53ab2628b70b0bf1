/*
 * Holds one show inside a show panel: optional API version, category name, tag attributes and show
 * images.
 */
package app.graphql

data class ShowPanelShowBlock(
    val apiVersion: Int?,
    val blockEditorCategoryName: String?,
    val attributes: TagTerm?,
    val showImages: ShowImages?,
) {
    override fun toString(): String =
        "OnRkvShowPanelShow(apiVersion=$apiVersion, blockEditorCategoryName=$blockEditorCategoryName, attributes=$attributes, showImages=$showImages)"
}

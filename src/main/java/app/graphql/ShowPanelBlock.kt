/*
 * Holds a show panel block: optional category name, a nullable list of possibly null show panel
 * entries and an optional API version.
 */
package app.graphql

data class ShowPanelBlock(
    val blockEditorCategoryName: String?,
    val innerBlocks: List<RkvShowPanelBlock?>?,
    val apiVersion: Int?,
) {
    // Hashes apiVersion first, independent of the constructor order
    override fun hashCode(): Int {
        // Uses the same three properties as the generated equals, so equal blocks hash equally;
        // all three null yields 0.
        var result = apiVersion?.hashCode() ?: 0
        result = result * 31 + (blockEditorCategoryName?.hashCode() ?: 0)
        result = result * 31 + (innerBlocks?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "OnRkvShowPanel(apiVersion=$apiVersion, blockEditorCategoryName=$blockEditorCategoryName, innerBlocks=$innerBlocks)"
}

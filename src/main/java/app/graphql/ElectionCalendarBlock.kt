/*
 * Holds an election calendar block: nullable category name, title-link attributes and a nullable
 * list of possibly null calendar rows.
 */
package app.graphql

data class ElectionCalendarBlock(
    val blockEditorCategoryName: String?,
    val attributes: TitleLinkAttributes?,
    val innerBlocks: List<MsnowCalendarRowBlock?>?,
) {
    override fun toString(): String = "OnMsnowElectionCalendar(blockEditorCategoryName=$blockEditorCategoryName" +
        ", attributes=$attributes, innerBlocks=$innerBlocks)"
}

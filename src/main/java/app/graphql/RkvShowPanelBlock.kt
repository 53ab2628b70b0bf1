/*
 * Show panel entry: its typename plus an optional show block, printed as InnerBlock1.
 */
package app.graphql

data class RkvShowPanelBlock (
    val __typename: String,
    val onRkvShowPanelShow: ShowPanelShowBlock?
) {
    override fun toString(): String {
        return "InnerBlock1(__typename=$__typename, onRkvShowPanelShow=$onRkvShowPanelShow)"
    }
}

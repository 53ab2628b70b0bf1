/*
 * Calendar row block: its typename plus an optional row attributes response, printed as
 * InnerBlock2.
 */
package app.graphql

data class MsnowCalendarRowBlock(
    val __typename: String,
    val onMsnowElectionCalendarRow: AttributesResponse?
) {
    override fun toString(): String {
        return "InnerBlock2(__typename=$__typename, onMsnowElectionCalendarRow=$onMsnowElectionCalendarRow)"
    }
}

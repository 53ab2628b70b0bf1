/*
 * Two nullable settings: an entry count and a flag for showing entry content.
 */
package app.graphql

data class SelritiaSettings(
    val entryCount: Int?,
    val showEntryContent: Boolean?,
)

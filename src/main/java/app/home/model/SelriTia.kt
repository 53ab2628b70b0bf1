/*
 * Immutable value holding an entry count, a display flag and SelriTiaEntry values; entryCount is
 * not checked against entries.
 */
package app.home.model

data class SelriTia(
    val entryCount: Int,
    val showEntryContent: Boolean,
    val entries: List<SelriTiaEntry>,
)

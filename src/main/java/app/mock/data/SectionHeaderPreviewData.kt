/*
 * Preview values for a section header; only badgeLabel lacks a default.
 */
package app.mock.data

data class SectionHeaderPreviewData(
    val title: String = "Section Title",
    val description: String? = null,
    val badgeLabel: String?,
    val hasViewAll: Boolean = false,
)

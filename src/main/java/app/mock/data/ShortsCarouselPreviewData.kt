/*
 * Preview values for a shorts carousel; every field must be given.
 */
package app.mock.data

data class ShortsCarouselPreviewData(
    val items: List<Any?>,
    val title: String,
    val description: String?,
    val badgeLabel: String?,
    val hasViewAll: Boolean,
)

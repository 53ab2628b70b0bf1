/*
 * Immutable value describing one listing: text, thumbnail, video flag, eyebrow strings, link and
 * optional duration; only description has a default.
 */
package app.home.model

data class ListingItem(
    val title: String,
    val description: String? = null,
    val author: String?,
    val thumbnailUrl: String,
    val isVideo: Boolean,
    val id: String,
    val eyebrowText: String?,
    val eyebrowColor: String?,
    val eyebrowTextColor: String?,
    val url: String,
    val duration: String?,
)

/*
 * Immutable value for one storyline item: id, thumbnail, title and url are required, while
 * eyebrow, layout, duration and the nested SelriTia may be null.
 */
package app.home.model

data class StorylineItem(
    val id: String,
    val eyebrowText: String?,
    val eyebrowColor: String?,
    val eyebrowTextColor: String?,
    val authors: String?,
    val thumbnail: String,
    val thumbnailPosition: String?,
    val title: String,
    val url: String,
    val type: String?,
    val thumbnailAspectRatio: String?,
    val duration: String?,
    val selriTia: SelriTia?,
)

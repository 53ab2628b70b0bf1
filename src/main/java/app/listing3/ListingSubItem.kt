/*
 * Immutable value holding one listing entry's id, title, author, media links and duration.
 */
package app.listing3

data class ListingSubItem(
    val id: String,
    val title: String,
    val author: String?,
    val isVideo: Boolean,
    val thumbnailUrl: String,
    val url: String?,
    val duration: String?
)

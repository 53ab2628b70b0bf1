/*
 * A playlist content item made of a playlist id, a selected video id and a storyline flag.
 */
package app.content2

data class VideoPlaylist(
    val playListId: String,
    val selectedVideoId: String,
    val isStorylineVideo: Boolean,
) : ContentItem()

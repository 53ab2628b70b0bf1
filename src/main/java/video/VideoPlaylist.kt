/*
 * Video section pairing a playlist id with its selected video id.
 */
package video

data class VideoPlaylist(
    val playListId: String,
    val selectedVideoId: String,
) : VideoSection()

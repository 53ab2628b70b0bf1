/*
 * Video section holding the selected video id and the watch rail's size.
 */
package video

data class VerticalVideo(
    val selectedVideoId: String,
    val watchRailVideoSize: Int,
) : VideoSection()

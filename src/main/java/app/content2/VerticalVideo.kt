/*
 * A vertical video content item that pairs a selected video id with a list of video ids.
 */
package app.content2

data class VerticalVideo(
    val selectedVideoId: String,
    val videoIds: List<String>,
) : ContentItem()

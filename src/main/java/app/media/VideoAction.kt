/*
 * Video event type that requires both an action and a video id.
 */
package app.media

data class VideoAction(
    val action: ShowMoreClickAction,
    val videoId: String
) : EventType() {
    override fun toString(): String = "Video(action=$action, videoId=$videoId)"
}

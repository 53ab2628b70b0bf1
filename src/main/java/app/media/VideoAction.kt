package app.media

import com.bumptech.glide.e_2

data class VideoAction(
    val action: ShowMoreClickAction,
    val videoId: String
) : e_2() {
    /**
     * Uses the same "Video(" prefix as VideoItem's text.
     */
    override fun toString(): String = "Video(action=$action, videoId=$videoId)"
}

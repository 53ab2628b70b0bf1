package app.media

import com.bumptech.glide.AudioActionType

/**
 * equals and hashCode use only action and title; nothing from EventType is compared.
 */
data class AudioAction(
    val action: AudioActionType?,
    val title: String?
) : EventType() {
    /**
     * Uses the same "Audio(" prefix as AudioItem's text.
     */
    override fun toString(): String = "Audio(action=$action, title=$title)"
}

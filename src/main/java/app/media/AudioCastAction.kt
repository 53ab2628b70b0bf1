/*
 * Cast event type whose equality and toString use only the nullable action.
 */
package app.media

import com.bumptech.glide.AudioCastType

data class AudioCastAction(
    val action: AudioCastType?,
) : EventType() {
    override fun toString(): String = "AudioCast(action=$action)"
}

package app.media

import com.bumptech.glide.c_2
import com.bumptech.glide.e_2

/**
 * equals and hashCode use only action and title; nothing from e_2 is compared.
 */
data class AudioAction(
    val action: c_2,
    val title: String?
) : e_2() {
    /**
     * Uses the same "Audio(" prefix as AudioItem's text.
     */
    override fun toString(): String = "Audio(action=$action, title=$title)"
}

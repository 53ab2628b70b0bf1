package app.media

import com.bumptech.glide.d_2
import com.bumptech.glide.e_2

data class AudioCastAction(
    val action: d_2,
) : e_2() {
    /**
     * Equality and hashing rest only on action.
     */
    override fun toString(): String = "AudioCast(action=$action)"
}

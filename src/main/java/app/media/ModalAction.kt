package app.media

import com.bumptech.glide.e_2
import com.bumptech.glide.f_2

data class ModalAction(val action: f_2) : e_2() {
    /**
     * Equality and hashing rest only on action.
     */
    override fun toString(): String = "Modal(action=$action)"
}

package app.media

import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.A1_2

data class MvpdAuthAction(val action: A1_2) : e_2() {
    /**
     * Equality and hashing rest only on action.
     */
    override fun toString(): String = "MvpdAuth(action=$action)"
}

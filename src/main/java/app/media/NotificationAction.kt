package app.media

import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.D1_2

data class NotificationAction(val action: D1_2) : e_2() {
    /**
     * Equality and hashing rest only on action.
     */
    override fun toString(): String = "Notification(action=$action)"
}

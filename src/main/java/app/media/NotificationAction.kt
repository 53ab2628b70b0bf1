/*
 * Notification event type; a null action prints as "null" in the toString output.
 */
package app.media

import com.google.android.gms.internal.measurement.NotificationActionType

data class NotificationAction(val action: NotificationActionType?) : EventType() {
    override fun toString(): String = "Notification(action=$action)"
}

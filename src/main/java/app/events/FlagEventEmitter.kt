/*
 * Wraps a notification payload and its flag in PushReceived and emits it into the manager's state
 * flow.
 */
package app.events

import app.notification.NotificationMessage
import app.notification.PushReceived

class FlagEventEmitter(
    private val store: PushNotificationManager,
    private val payload: NotificationMessage,
    private val enabled: Boolean,
) {
    suspend fun emit() {
        store.stateFlow.emit(PushReceived(payload, enabled))
    }
}

/*
 * Wraps a notification action in Status and emits it into the manager's state flow.
 */
package app.events

import app.notification.NotificationAction
import app.notification.Status

class ObjectEventEmitter(
    private val store: PushNotificationManager,
    private val event: NotificationAction,
) {
    suspend fun emit() {
        store.stateFlow.emit(Status(event))
    }
}

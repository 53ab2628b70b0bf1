/*
 * Wraps a string in Deeplink and emits it into the manager's state flow.
 */
package app.events

import app.notification.Deeplink

class StringEventEmitter(
    private val store: PushNotificationManager,
    private val value: String,
) {
    suspend fun emit() {
        store.stateFlow.emit(Deeplink(value))
    }
}

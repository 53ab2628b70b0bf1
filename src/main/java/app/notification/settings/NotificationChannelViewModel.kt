/*
 * Hilt view model that adds channel tags to the injected PushNotificationManager and holds no
 * state of its own.
 */
package app.notification.settings

import androidx.lifecycle.ViewModel
import app.events.PushNotificationManager
import app.notification.NotificationTag
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationChannelViewModel @Inject constructor(
    val notificationManager: PushNotificationManager) : ViewModel() {
    /**
     * Delegates directly, with no checks here.
     */
    fun addChannelTag(tag: NotificationTag) {
        notificationManager.addChannelTag(tag)
    }
}

package listeners

import app.airship.AirshipManager
import app.notification.NotificationMessage
import app.notification.Opened
import app.notification.Posted
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage

/** Hands Airship's pushes and notification events to the [manager]'s listeners as the app's notification messages. */
class ManagerListener(private val manager: AirshipManager) : PushListener, NotificationListener {

    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        manager.pushReceivedListener?.invoke(message.toNotificationMessage(0, null), notificationPosted)
    }

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        manager.notificationOpenedListener?.invoke(Posted(notificationInfo.toNotificationMessage()))
    }

    /** Opening the app is left to Airship. */
    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        manager.notificationOpenedListener?.invoke(Opened(notificationInfo.toNotificationMessage()))
        return false
    }

    private fun NotificationInfo.toNotificationMessage() = message.toNotificationMessage(notificationId, notificationTag)

    // The web page is the push's open-URL action.
    private fun PushMessage.toNotificationMessage(id: Int, tag: String?) = NotificationMessage(alert ?: "", id, tag, actions["^u"])
}

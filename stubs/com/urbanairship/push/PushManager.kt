// Stand-in for the Airship SDK's push manager (not served): user notifications follow the system setting; no push token is
// ever issued, so only a caller of deliverPush (as Airship's push service would) brings a push; it is posted as a plain
// notification, and openNotification does what Airship does when one is tapped.
package com.urbanairship.push

import android.app.NotificationChannel
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.urbanairship.UAirship

/** Told of each push that arrives, and whether it was posted as a notification. */
fun interface PushListener {
    fun onPushReceived(message: PushMessage, notificationPosted: Boolean)
}

/** Told of the notifications posted for pushes and of their taps. */
interface NotificationListener {
    fun onNotificationPosted(notificationInfo: NotificationInfo)

    /** True when the app handled the tap itself. */
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean
}

class NotificationInfo(val message: PushMessage, val notificationId: Int, val notificationTag: String?)

class PushManager(private val context: Context) {
    var userNotificationsEnabled: Boolean = true

    val areNotificationsOptedIn: Boolean
        get() = userNotificationsEnabled && NotificationManagerCompat.from(context).areNotificationsEnabled()

    val pushToken: String? = null

    var notificationListener: NotificationListener? = null

    private val pushListeners = mutableListOf<PushListener>()
    private var nextNotificationId = 1000

    fun addPushListener(listener: PushListener) {
        pushListeners += listener
    }

    /** An incoming push: one with an alert is posted while notifications are opted in; the listeners are told. */
    fun deliverPush(message: PushMessage): NotificationInfo {
        val info = NotificationInfo(message, nextNotificationId++, null)
        val posted = message.alert != null && areNotificationsOptedIn
        if (posted) {
            val manager = context.getSystemService(android.app.NotificationManager::class.java)!!
            manager.createNotificationChannel(NotificationChannel(DEFAULT_CHANNEL, "Notifications", android.app.NotificationManager.IMPORTANCE_DEFAULT))
            val notification = NotificationCompat.Builder(context, DEFAULT_CHANNEL).setSmallIcon(context.applicationInfo.icon)
                .setContentTitle(message.title).setContentText(message.alert).setAutoCancel(true).build()
            manager.notify(info.notificationTag, info.notificationId, notification)
        }
        pushListeners.forEach { it.onPushReceived(message, posted) }
        if (posted) notificationListener?.onNotificationPosted(info)
        return info
    }

    /** A tap on a posted notification: the listener is told, then the push's deep link is opened, by the app's listener or as a view intent. */
    fun openNotification(info: NotificationInfo) {
        NotificationManagerCompat.from(context).cancel(info.notificationTag, info.notificationId)
        notificationListener?.onNotificationOpened(info)
        val deepLink = info.message.actions["^d"] ?: return
        if (UAirship.shared().deepLinkListener?.onDeepLink(deepLink) != true) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private companion object {
        const val DEFAULT_CHANNEL = "com.urbanairship.default"
    }
}

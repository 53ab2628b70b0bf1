/*
 * Holds at most one listener and relays tokens and unclassified messages to it; setListener
 * replaces any earlier listener, and calls made before one is set do nothing.
 */
package com.talrebex.vlanalytics.notification.fcm

import com.google.firebase.messaging.RemoteMessage

internal object VLNotificationManager {
    private var listener : VLNotificationListener? = null
    internal fun notifyMessage(message:RemoteMessage){
        listener?.onMessageReceived(message)
    }
    internal fun notifyToken(token:String){
        listener?.onNewToken(token)
    }

    fun setListener(fcmListener: VLNotificationListener) {
        listener = fcmListener
    }
}

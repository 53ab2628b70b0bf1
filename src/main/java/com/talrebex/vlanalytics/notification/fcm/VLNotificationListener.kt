/*
 * Callback contract an app implements to receive FCM tokens and unclassified messages.
 */
package com.talrebex.vlanalytics.notification.fcm

import com.google.firebase.messaging.RemoteMessage

interface VLNotificationListener {
    fun onNewToken(token:String)
    fun onMessageReceived(message:RemoteMessage)
}

/*
 * Fetches the device's Firebase Cloud Messaging registration token asynchronously, hands it to
 * VLNotificationManager.notifyToken, then stores it for getFirebaseToken.
 */
package com.talrebex.vlanalytics

import android.app.Application
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.talrebex.vlanalytics.notification.fcm.VLNotificationManager

object NotificationManager {
    internal var notificationChannelId : String? = null
    internal var notificationChannelName : String? = null

    internal var firebaseToken : String? = null

    const val TAG_PAID = "PAID"
    const val TAG_UNPAID = "UNPAID"

    private var context : Application? = null

    /**
     * Returns null until intFirebaseMessaging's listener has stored a token.
     */
    fun getFirebaseToken(): String? = firebaseToken

    fun intFirebaseMessaging(){
        // The listener runs later, when the token task completes; this call returns at once.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e("VLAnalytics", "Fetching FCM registration token failed", task.exception)
                // Returning early skips notifyToken and leaves any earlier token in place.
                return@OnCompleteListener
            }

            // Any read of firebaseToken made during this call still sees the previous value.
            VLNotificationManager.notifyToken(task.result)

            // Log
            Log.d("VLAnalytics", "FCM registration token ${task.result}")

            // Get firebaseToken
            firebaseToken = task.result
        })
    }
}

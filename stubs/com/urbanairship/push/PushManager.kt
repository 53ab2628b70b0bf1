// Stand-in for the Airship SDK's push manager (not served): user notifications follow the system setting; no push token is ever issued.
package com.urbanairship.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class PushManager(private val context: Context) {
    var userNotificationsEnabled: Boolean = true

    val areNotificationsOptedIn: Boolean
        get() = userNotificationsEnabled && NotificationManagerCompat.from(context).areNotificationsEnabled()

    val pushToken: String? = null
}

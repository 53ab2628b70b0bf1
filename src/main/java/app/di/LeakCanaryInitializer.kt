/*
 * Makes sure the LeakCanary notification channel exists at high importance, then initializes the
 * leak canary manager with the application. An existing channel has its importance set and is
 * registered again. Otherwise a new channel is created.
 */
package app.di

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.component.FormCallbacks
import com.eltevio.android.util.LeakCanaryManagerImpl

class LeakCanaryInitializer(
    private val component: FormCallbacks,
    private val application: Application
) {

    operator fun invoke() {
        val notificationManager = application
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val existingChannel =
            notificationManager
                .getNotificationChannel(CHANNEL_ID)

        if (existingChannel != null) {
            existingChannel.importance =
                NotificationManager.IMPORTANCE_HIGH

            notificationManager
                .createNotificationChannel(existingChannel)
        } else {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_ID,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "LeakCanary notifications"
            }
            notificationManager
                .createNotificationChannel(channel)
        }

        (component.leakCanaryManager as LeakCanaryManagerImpl)
            .init(application)
    }

    companion object {
        /**
         * Used both as the channel ID and as its user-visible name.
         */
        private const val CHANNEL_ID = "LeakCanary"
    }
}

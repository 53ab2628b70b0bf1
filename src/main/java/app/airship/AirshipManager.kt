package app.airship

import analytics.AnalyticsTracker
import android.app.NotificationChannelGroup
import android.content.Context
import app.flow3.PreferenceStore
import app.notification.NotificationAction
import app.notification.NotificationMessage
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Manages Airship in the Android app.
 * @property context The application context.
 * @property dataSource The data tracker.
 * @property storage The preference storage.
 */
class AirshipManager(
    val context: Context,
    val dataSource: AnalyticsTracker,
    val storage: PreferenceStore,
) {
    var settings: Any? = null

    var dataStore: Any? = null

    /**
     * The target for navigating to when a deeplink is clicked.
     */
    var deeplinkTarget: Any? = null

    /** Airship's push, notification-opened and deep-link events, handed on as they arrive. */
    var pushReceivedListener: ((NotificationMessage, Boolean) -> Unit)? = null
    var notificationOpenedListener: ((NotificationAction) -> Unit)? = null
    var deepLinkListener: ((String) -> Unit)? = null

    /**
     * Create custom notification channel groups.
     * @param groups The groups to create.
     */
    fun createCustomChannelGroups(vararg groups: Pair<String, String>) {
        // Any failure here, including the system service cast, is sent to Crashlytics instead of
        // being thrown.
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            // Groups whose id already exists are dropped, so repeated calls create nothing new. If
            // every group exists, an empty list is still passed on.
            val notificationChannelGroups = groups.map {
                NotificationChannelGroup(it.first, it.second)
            }.filterNot { group ->
                notificationManager.notificationChannelGroups.any { it.id == group.id }
            }
            notificationManager.createNotificationChannelGroups(notificationChannelGroups)
        } catch (throwable: Throwable) {
            logError(msg = "airship createCustomChannelGroup", throwable = throwable)
        }
    }

    companion object {
        /**
         * Log an error.
         */
        @JvmStatic
        fun logError(msg: String, throwable: Throwable) {
            FirebaseCrashlytics.getInstance().apply {
                // The message becomes the key and the throwable's message the value, empty when it
                // has none.
                setCustomKey(msg, throwable.message ?: "")
                recordException(throwable)
            }
        }
    }
}

/*
 * Checks that the notification settings view model reports a notification change to analytics only
 * when a Manage notifications tap came first. Each step runs a coroutine helper on the view model
 * and then reads the list of sent events and the two stored flags. The view model writes both
 * flags into the same PreferenceStore the test reads.
 */
package app.notification.settings

import analytics.AnalyticsTracker
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.media.AnalyticsEvent
import app.media.NotificationAction
import app.media.NotificationEvents
import app.preference.PreferenceStoreHolder
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationEnabledCoroutineTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Back from the system settings: a change is reported (once) only after a tap on "Manage notifications". */
    @Test
    fun notificationChangeIsReportedOnlyAfterTheManageTap() = runBlocking {
        val sent = mutableListOf<AnalyticsEvent>()
        val store = PreferenceStore(context)
        // The store is one DataStore for the whole suite: notifications start off and untapped, whatever an earlier test stored.
        store.setBoolean("IS_NOTIFICATION_ENABLED_KEY", false)
        store.setBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY", false)
        // The tracker has a single sink that appends every event to sent, so the list holds
        // exactly what the view model reported.
        val tracker = AnalyticsTracker(listOf(object : tracking.AnalyticsTracker { override fun track(event: AnalyticsEvent) { sent += event } }), AppConfig(context, 0))
        val viewModel = NotificationSettingsViewModel(tracker, PreferenceStoreHolder(store))

        // With no tap stored, enabling sends nothing.
        NotificationEnabledCoroutine(viewModel, true)
        assertTrue(sent.isEmpty())

        SetManageClickedCoroutine(viewModel)
        // After the tap, a call with false sends nothing and leaves the tap flag set, so the tap
        // still waits for a reporting change.
        NotificationEnabledCoroutine(viewModel, false)
        assertTrue(sent.isEmpty())
        assertTrue(store.getBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY"))

        NotificationEnabledCoroutine(viewModel, true)
        // Exactly one event, ENABLE_NOTIFICATIONS, comes from the true that follows the tap.
        assertEquals(listOf(NotificationAction(NotificationEvents.ENABLE_NOTIFICATIONS)), sent.map { it.type })
        assertTrue(store.getBoolean("IS_NOTIFICATION_ENABLED_KEY"))
        // The tap flag is cleared together with the report, so one tap yields at most one event.
        assertFalse(store.getBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY"))
    }
}

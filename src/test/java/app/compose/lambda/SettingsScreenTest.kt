package app.compose.lambda

import analytics.AnalyticsTracker
import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.media.AnalyticsEvent
import app.media.NotificationAction
import app.media.NotificationEvents
import app.notification.settings.NotificationEnabledCoroutine
import app.notification.settings.NotificationSettingsViewModel
import app.notification.settings.SetManageClickedCoroutine
import app.preference.PreferenceStoreHolder
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The Settings tab shows the provider link and the notification and legal sections; "Manage notifications" opens the system's settings for the app. */
    @Test
    fun settingsTabShowsItsItemsAndManageOpensTheSystemNotificationSettings() {
        launchMain()
        compose.onNodeWithTag("bottom-nav-settings").performClick()
        compose.awaitUntil { compose.onAllNodesWithTag("settings_legal_header").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("settings_header").assertExists()
        compose.onNodeWithText("Link your TV provider").assertExists()
        compose.onNodeWithTag("settings_notification_header").assertExists()

        compose.onNodeWithTag("settings_notification_manage_button").performScrollTo().performClick()

        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(context.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /** Back from the system settings: a change is reported (once) only after a tap on "Manage notifications". */
    @Test
    fun notificationChangeIsReportedOnlyAfterTheManageTap() = runBlocking {
        val sent = mutableListOf<AnalyticsEvent>()
        val store = PreferenceStore(context)
        val tracker = AnalyticsTracker(listOf(object : tracking.AnalyticsTracker { override fun track(event: AnalyticsEvent) { sent += event } }), AppConfig(context, 0))
        val viewModel = NotificationSettingsViewModel(tracker, PreferenceStoreHolder(store))

        NotificationEnabledCoroutine(viewModel, true)
        assertTrue(sent.isEmpty())

        SetManageClickedCoroutine(viewModel)
        NotificationEnabledCoroutine(viewModel, false)
        assertTrue(sent.isEmpty())
        assertTrue(store.getBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY"))

        NotificationEnabledCoroutine(viewModel, true)
        assertEquals(listOf(NotificationAction(NotificationEvents.ENABLE_NOTIFICATIONS)), sent.map { it.type })
        assertTrue(store.getBoolean("IS_NOTIFICATION_ENABLED_KEY"))
        assertFalse(store.getBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY"))
    }
}

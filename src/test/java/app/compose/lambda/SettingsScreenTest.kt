package app.compose.lambda

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.eltevio.android.start.tapTab
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    /** The Settings tab shows the provider link and the notification and legal sections; "Manage notifications" opens the system's settings for the app and is kept. */
    @Test
    fun settingsTabShowsItsItemsAndManageOpensTheSystemNotificationSettings() {
        launchMain()
        compose.tapTab("settings")
        compose.awaitUntil { compose.onAllNodesWithTag("settings_legal_header").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("settings_header").assertExists()
        compose.onNodeWithTag("settings_tv_provider_link_button").assertExists()
        compose.onNodeWithTag("settings_notification_header").assertExists()

        compose.onNodeWithTag("settings_notification_manage_button").performScrollTo().performClick()
        // The tap is kept (to report the choice made in the system's settings on return) before the test ends.
        compose.awaitUntil { runBlocking { PreferenceStore(context).getBoolean("IS_MANAGE_NOTIFICATION_CLICKED_KEY") } }

        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(context.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}

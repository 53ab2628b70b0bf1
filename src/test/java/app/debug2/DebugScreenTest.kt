package app.debug2

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.compose.lambda.openDebugItem
import app.compose.lambda.openDebugOption
import app.compose.lambda.openDebugScreen
import app.compose.lambda.scrollSettingsTo
import app.debug3.DebugActionId
import app.flow3.PreferenceStore
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.urbanairship.UAirship
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class DebugScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val store = PreferenceStore(ApplicationProvider.getApplicationContext<Context>())

    // The preference store outlives the test: turn the debug options and the switch off again.
    @After
    fun clear() = runBlocking {
        store.setBoolean("IS_DEBUG_OPTIONS_ENABLED", false)
        store.setBoolean(DebugActionId.CHECK_TRANSACTION.key, false)
    }

    private fun SemanticsNodeInteractionsProvider.shows(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The remote config's debug password, typed in the about section's dialog, turns the debug options on: the
     * settings list shows its debug item, whose screen asks before a transaction check is turned on and keeps it.
     */
    @Test
    fun debugPasswordOpensTheDebugScreenWhoseSwitchIsKept() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf("debug_setup" to """{"passwords":["open-debug"]}"""))
        compose.awaitUntil { remoteConfig.getString("debug_setup").isNotEmpty() }
        val scenario = launchMain()

        compose.scrollSettingsTo("settings_about_build_item")
        repeat(3) { compose.onNodeWithTag("settings_about_version_item").performScrollTo().performClick() }
        repeat(3) { compose.onNodeWithTag("settings_about_build_item").performScrollTo().performClick() }
        compose.awaitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("open-debug")
        compose.onNode(hasSetTextAction()).performImeAction()

        compose.awaitUntil { runBlocking { store.getBoolean("IS_DEBUG_OPTIONS_ENABLED") } }
        compose.openDebugItem()

        compose.onNode(isToggleable()).performClick()
        compose.awaitUntil { compose.shows("OK") }
        compose.onNodeWithText("OK").performClick()
        compose.awaitUntil { runBlocking { store.getBoolean(DebugActionId.CHECK_TRANSACTION.key) } }

        // Back on settings and in again: the screen reads the switch back from the store.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.awaitUntil { !compose.shows("Check transaction") }
        compose.openDebugItem()
        compose.onNode(isToggleable()).assertIsOn()
        assertTrue(compose.shows("Clear onboarding data"))
    }

    /** The debug password, typed in the about section's dialog and confirmed with its OK button, turns the debug options on. */
    @Test
    fun debugPasswordConfirmedWithOkTurnsTheDebugOptionsOn() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf("debug_setup" to """{"passwords":["open-debug"]}"""))
        compose.awaitUntil { remoteConfig.getString("debug_setup").isNotEmpty() }
        launchMain()

        compose.scrollSettingsTo("settings_about_build_item")
        repeat(3) { compose.onNodeWithTag("settings_about_version_item").performScrollTo().performClick() }
        repeat(3) { compose.onNodeWithTag("settings_about_build_item").performScrollTo().performClick() }
        compose.awaitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("open-debug")
        compose.onNodeWithText("OK").performClick()

        compose.awaitUntil { runBlocking { store.getBoolean("IS_DEBUG_OPTIONS_ENABLED") } }
    }

    /**
     * The debug screen's notification channels option lists the app's channels; picked topics become channels,
     * and its Reset deletes them again with their push tags.
     */
    @Test
    fun notificationChannelsOptionAddsPickedTopicsAsChannelsAndResetClearsThem() {
        compose.openDebugScreen(store)

        compose.openDebugOption("Notification channels")
        compose.awaitUntil { compose.shows("Add channels") }
        compose.onNodeWithText("Congress").performClick()
        compose.onNodeWithText("Add channels").performClick()

        compose.awaitUntil { compose.shows("Congress (Congress)") }
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)!!
        assertTrue(manager.notificationChannels.any { it.id == "Congress" && it.group == "debug_channels" })

        assertTrue(UAirship.shared().channel.tagGroups["debug_channels"]!!.contains("Congress"))
        compose.onNodeWithText("Reset").performScrollTo().performClick()
        compose.awaitUntil { !compose.shows("Congress (Congress)") }
        assertTrue(manager.notificationChannels.none { it.id == "Congress" } && manager.notificationChannelGroups.isEmpty())
        assertTrue(UAirship.shared().channel.tagGroups["debug_channels"].isNullOrEmpty())
    }

    /** The debug screen's Amplitude option shows the SDK's configuration and the experiment's flags (none here). */
    @Test
    fun amplitudeDebugOptionShowsTheSdkConfiguration() {
        compose.openDebugScreen(store)

        compose.openDebugOption("Amplitude debug")

        compose.awaitUntil { compose.shows("Amplitude configuration") }
        assertTrue(compose.shows("Session replay") && compose.shows("Autocapture") && compose.shows("No feature flags"))
    }

    /** The debug screen's design components option opens the design catalogue; a component's row opens its page. */
    @Test
    fun designComponentsOptionOpensTheCatalogueAndAComponentPage() {
        compose.openDebugScreen(store)

        compose.openDebugOption("Design components")
        compose.awaitUntil { compose.shows("DesignOnboarding Catalog") }
        // The project chips head the list; a section header reads as its title, a row is a button labelled with its
        // component's name.
        assertTrue(compose.shows("Beacon") && compose.onAllNodesWithContentDescription("Components").fetchSemanticsNodes().isNotEmpty())
        compose.onNode(SemanticsMatcher("opens Buttons") { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Buttons" }).performClick()
        compose.awaitUntil { compose.onAllNodesWithContentDescription("PRIMARY BUTTON").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.shows("Buttons") && !compose.shows("DesignOnboarding Catalog"))
    }
}

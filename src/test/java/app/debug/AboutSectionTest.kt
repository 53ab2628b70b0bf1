package app.debug

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.compose.lambda.scrollSettingsTo
import app.services.awaitUntil
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AboutSectionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun tap(tag: String, times: Int) = repeat(times) { compose.onNodeWithTag(tag).performScrollTo().performClick() }

    private fun dialogShown() = compose.onAllNodesWithText("Close").fetchSemanticsNodes().isNotEmpty()

    /** Three taps on the version, then three on the build, open the debug options dialog; Close shuts it. */
    @Test
    fun versionThenBuildTapsOpenTheDebugOptionsDialog() {
        launchMain()
        compose.scrollSettingsTo("settings_about_build_item")

        tap("settings_about_build_item", 3)
        compose.waitForIdle()
        assertTrue("build taps alone open nothing", !dialogShown())

        tap("settings_about_version_item", 3)
        tap("settings_about_build_item", 3)
        compose.awaitUntil { dialogShown() }

        compose.onNodeWithText("Close").performClick()
        compose.awaitUntil { !dialogShown() }
    }

    /** "Listen to podcasts" opens the podcasts link of the app's links (the remote config's app_links) in a custom tab. */
    @Test
    fun listenToPodcastsOpensThePodcastsLink() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf("app_links" to """{"adChoices": "", "privacyPolicies": "", "cookieNotice": "", "caNotice": "",
            "termOfService": "", "nielsenMeasurement": "", "versantDigital": "", "playStore": "", "faqs": "",
            "eltevioPodcasts": "https://podcasts.example.test/eltevio", "eltevioNewsLetters": "", "feedbackEmail": ""}"""))
        compose.awaitUntil { remoteConfig.getString("app_links").isNotEmpty() }
        launchMain()
        compose.scrollSettingsTo("settings_about_podcasts_button")

        compose.onNodeWithTag("settings_about_podcasts_button").performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://podcasts.example.test/eltevio", started.dataString)
    }
}

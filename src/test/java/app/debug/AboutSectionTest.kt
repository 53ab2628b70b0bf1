package app.debug

import android.content.Intent
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.compose.lambda.scrollSettingsTo
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AboutSectionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun tap(tag: String, times: Int) = repeat(times) { compose.onNodeWithTag(tag).performScrollTo().performClick() }

    private fun dialogShown() = compose.onAllNodesWithText("Close").fetchSemanticsNodes().isNotEmpty()

    /** The version is the manifest's, 1.0; three taps on it, then three on the build, open the debug options dialog; Close shuts it. */
    @Test
    fun versionThenBuildTapsOpenTheDebugOptionsDialog() {
        launchMain()
        compose.scrollSettingsTo("settings_about_build_item")
        compose.onNodeWithTag("settings_about_version_item").assertTextContains("1.0")

        tap("settings_about_build_item", 3)
        compose.waitForIdle()
        assertTrue("build taps alone open nothing", !dialogShown())

        tap("settings_about_version_item", 3)
        tap("settings_about_build_item", 3)
        compose.awaitUntil { dialogShown() }

        compose.onNodeWithText("Close").performClick()
        compose.awaitUntil { !dialogShown() }
    }

    /** The app's links as the remote config's app_links gives them, with these podcasts and feedback addresses. */
    private fun setAppLinks(podcasts: String = "", feedback: String = "") {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf("app_links" to """{"adChoices": "", "privacyPolicies": "", "cookieNotice": "", "caNotice": "",
            "termOfService": "", "nielsenMeasurement": "", "versantDigital": "", "playStore": "", "faqs": "",
            "eltevioPodcasts": "$podcasts", "eltevioNewsLetters": "", "feedbackEmail": "$feedback"}"""))
        compose.awaitUntil { remoteConfig.getString("app_links").isNotEmpty() }
    }

    /** "Listen to podcasts" opens the podcasts link of the app's links (the remote config's app_links) in a custom tab. */
    @Test
    fun listenToPodcastsOpensThePodcastsLink() {
        setAppLinks(podcasts = "https://podcasts.example.test/eltevio")
        launchMain()
        compose.scrollSettingsTo("settings_about_podcasts_button")

        compose.onNodeWithTag("settings_about_podcasts_button").performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://podcasts.example.test/eltevio", started.dataString)
    }

    /** Contact us writes the feedback mail to the app links' feedback address (from a fresh start, the bundled app_links.json), with the app's version and the device. */
    @Test
    fun contactUsWritesTheFeedbackMail() {
        // A fresh start's remote config holds no app_links (an earlier test's defaults stay in this JVM's Firebase).
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("app_links" to ""))
        compose.awaitUntil { FirebaseRemoteConfig.getInstance().getString("app_links").isEmpty() }
        launchMain()
        compose.scrollSettingsTo("settings_about_feedback_button")

        compose.onNodeWithTag("settings_about_feedback_button").performClick()

        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@eltevio.example", mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("App feedback (version "))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Platform: Android"))
    }
}

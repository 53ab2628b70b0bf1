/*
 * Drives the onboarding on a started app and checks three things: its network calls to a local
 * newsletter server, the flags it stores, and the welcome layout. Remote config defaults point the
 * newsletter calls at the MockWebServer, whose dispatcher answers the token call with a fixed
 * client token. The test then checks that this token comes back as the sign-up's bearer. Screens
 * are awaited by tag in the unmerged tree. The welcome's timer is passed by advancing the compose
 * main clock.
 */
package app.onboarding

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import app.coroutine2.OnboardingPreferences
import app.flow3.PreferenceStore
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class OnboardingFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The newsletter service (the remote config's bedrock_api_url): a client token, then the sign-up. */
    private val newsletter = MockWebServer().apply {
        // Paths ending in /auth/token get a JSON body with client token tok-1; every other path
        // gets an empty default response, which is enough for the sign-up.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith("/auth/token")) MockResponse().setHeader("Content-Type", "application/json").setBody("""{"data": {"client_token": "tok-1"}}""")
                else MockResponse()
        }
        // start() with no port binds a free one, which url() below reports.
        start()
    }

    @After
    fun tearDown() = newsletter.shutdown()

    /**
     * The unmerged tree finds tags set on children that a merged node would otherwise hide.
     */
    private fun shows(tag: String) = compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * A first start shows the onboarding's welcome, which moves on to the newsletter step, whose Subscribe signs the
     * e-mail up with the newsletter service; a swipe up leads to the notification step, whose Continue (notifications
     * allowed) ends the flow: the app opens, the flag is kept, and the next start opens the app at once.
     */
    @Test
    fun firstStartShowsTheOnboardingAndFinishingItOpensTheAppFromThenOn() {
        // Granting the permission up front gives the notifications-allowed case that the test's
        // description covers.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // bedrock_api_url is the server's own base URL, so the app's newsletter calls arrive here.
        val credentials = mapOf("bedrock_client_id" to "client-7", "bedrock_secret" to "s3cret", "bedrock_api_url" to newsletter.url("/").toString())
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(credentials)
        // setDefaultsAsync returns before the defaults are readable, so the launch waits until the
        // URL reads back non-empty.
        compose.awaitUntil { remoteConfig.getString("bedrock_api_url").isNotEmpty() }
        // use closes the launch at the end of the block, before the second start.
        launchMain(onboarded = false).use {
            compose.awaitUntil { shows("onboarding_screen_welcome") }
            compose.onNodeWithText("Welcome to Eltevio").assertExists()
            // The welcome shows for two seconds of the screen's clock.
            compose.mainClock.advanceTimeBy(3_000)
            compose.awaitUntil { shows("onboarding_screen_newsletter") }
            compose.onNodeWithTag("onboarding_email_text_field", useUnmergedTree = true).assertExists()
            compose.onNode(hasSetTextAction()).performTextInput("jo@example.test")
            compose.onNodeWithTag("onboarding_subscribe_button").performClick()
            // takeRequest returns null after 10 s, so a missing token call fails this assertion
            // instead of hanging; client-7 from the defaults lands in the path.
            assertEquals("/v4/client/client-7/auth/token", newsletter.takeRequest(10, TimeUnit.SECONDS)?.path)
            val signUp = newsletter.takeRequest(10, TimeUnit.SECONDS)!!
            assertEquals("/v4/client/client-7/subscriptions/newsletters", signUp.path)
            // tok-1 from the token response comes back as the sign-up's bearer, showing that the
            // token call's result feeds the sign-up.
            assertEquals("Bearer tok-1", signUp.getHeader("Authorization"))
            assertEquals("jo@example.test", JSONObject(signUp.body.readUtf8()).getString("email"))
            compose.onNodeWithTag("onboarding_vertical_pager").performTouchInput { swipeUp() }
            compose.awaitUntil { shows("onboarding_notification_continue_button") }
            compose.onNodeWithTag("onboarding_notification_continue_button").performClick()
            compose.awaitUntil { shows("bottom-nav-home") }
            // The flow's store writes are visible before the test ends.
            compose.awaitUntil {
                // getBoolean suspends, so runBlocking bridges it into the synchronous condition,
                // and a fresh store is read each time.
                runBlocking {
                    PreferenceStore(context).getBoolean("onboarding_completed") &&
                        PreferenceStore(context).getBoolean("onboarding_notification_step_completed")
                }
            }
        }
        // The second start passes null for onboarded, and the welcome must not appear; the test's
        // description ties this to the flags stored by the first run.
        launchMain(onboarded = null).use {
            compose.awaitUntil { shows("bottom-nav-home") }
            compose.onNodeWithTag("onboarding_screen_welcome", useUnmergedTree = true).assertDoesNotExist()
        }
    }

    /** The stored onboarding flags reach the caller of loadOnboardingFlags, in their order. */
    @Test
    fun loadOnboardingFlagsGivesTheStoredFlags() = runBlocking {
        val store = PreferenceStore(context)
        store.setBoolean("onboarding_completed", true)
        store.setBoolean("onboarding_email_subscribed", false)
        store.setBoolean("onboarding_notification_step_completed", true)
        // The stored values true, false, true differ in the middle, so returning the flags in any
        // other order would fail.
        assertEquals(Triple(true, false, true), OnboardingPreferences(store).loadOnboardingFlags())
    }

    /** The welcome's title sits the layout's logo-and-title spacing (24 dp) below its logo. */
    @Test
    fun welcomeSpacesTitleBelowLogo() {
        launchMain(onboarded = false).use {
            compose.awaitUntil { shows("onboarding_title") }
            val logo = compose.onAllNodesWithTag("onboarding_logo", useUnmergedTree = true)[0].getUnclippedBoundsInRoot()
            val title = compose.onAllNodesWithTag("onboarding_title", useUnmergedTree = true)[0].getUnclippedBoundsInRoot()
            // The gap is title top minus logo bottom in dp, with a 0.5 dp tolerance; for example,
            // a logo bottom at 120 and a title top at 144 give 24.
            assertEquals(24f, (title.top - logo.bottom).value, 0.5f)
        }
    }
}

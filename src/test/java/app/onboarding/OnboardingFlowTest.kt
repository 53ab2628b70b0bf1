package app.onboarding

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class OnboardingFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun shows(tag: String) = compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * A first start shows the onboarding's welcome, which moves on to the newsletter step; a swipe up leads to
     * the notification step, whose Continue (notifications allowed) ends the flow: the app opens, the flag is
     * kept, and the next start opens the app at once.
     */
    @Test
    fun firstStartShowsTheOnboardingAndFinishingItOpensTheAppFromThenOn() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launchMain(onboarded = false).use {
            compose.awaitUntil { shows("onboarding_screen_welcome") }
            compose.onNodeWithText("Welcome to Eltevio").assertExists()
            // The welcome shows for two seconds of the screen's clock.
            compose.mainClock.advanceTimeBy(3_000)
            compose.awaitUntil { shows("onboarding_screen_newsletter") }
            compose.onNodeWithTag("onboarding_email_text_field", useUnmergedTree = true).assertExists()
            compose.onNodeWithTag("onboarding_vertical_pager").performTouchInput { swipeUp() }
            compose.awaitUntil { shows("onboarding_notification_continue_button") }
            compose.onNodeWithTag("onboarding_notification_continue_button").performClick()
            compose.awaitUntil { shows("bottom-nav-home") }
            // The flow's store writes are visible before the test ends.
            compose.awaitUntil {
                runBlocking {
                    PreferenceStore(context).getBoolean("onboarding_completed") &&
                        PreferenceStore(context).getBoolean("onboarding_notification_step_completed")
                }
            }
        }
        launchMain(onboarded = null).use {
            compose.awaitUntil { shows("bottom-nav-home") }
            compose.onNodeWithTag("onboarding_screen_welcome", useUnmergedTree = true).assertDoesNotExist()
        }
    }
}

/*
 * Drives the running app through Compose semantics under Robolectric. One test reaches the debug
 * screen's account dashboard while signed out and follows its sign-in prompt, and the other opens
 * the login and leaves it without an account. Each step waits with awaitUntil on visible text
 * instead of asserting at once, because screens appear after asynchronous navigation.
 */
package dashboard

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.services.awaitUntil
import app.services.openDebugScreenOption
import app.services.openLogin
import com.eltevio.android.start.StartApplication
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class DashboardScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * True when at least one node carries the text; unlike onNodeWithText it fails neither on zero
     * matches nor on several.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Settings, its debug item, and the debug screen's Account dashboard option. */
    private fun openDashboard() = compose.openDebugScreenOption("Account dashboard")

    /** Signed out, the dashboard asks to sign in and opens the login. */
    @Test
    fun dashboardOptionShowsTheSignInPromptThatOpensLogin() {
        openDashboard()

        compose.awaitUntil { shows("Sign in to see your account and subscription") }
        // Matching on both the description and a click action picks the tappable node rather than
        // any other node with the same label.
        compose.onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
        // The forgot-password link is taken as the sign that the login screen is up.
        compose.awaitUntil { shows("Forgot password?") }
    }

    /** The login's continue-without-account link opens the error screen and its error templates. */
    @Test
    fun continueWithoutAccountOpensTheErrorTemplates() {
        compose.openLogin()
        // performScrollTo runs first because the link may lie below the visible part of the login.
        compose.onNodeWithText("Continue without an account").performScrollTo().performClick()

        compose.awaitUntil { shows("Error templates") }
        // Both checks run after the wait, so they only need the error screen to have drawn its
        // list.
        assertTrue(shows("Error mock screen") && shows("Show dropdown"))
    }
}

/*
 * Drives the one-time-code sign-in against AccountServerStandIn, which records each request and
 * the code issued per address. The first test walks the whole flow: an empty email sends nothing,
 * a malformed one shows the server's error, and a registered one gets a code. Entering that code
 * then signs in and fills the SessionStore. The second test checks, by on-screen bounds, that the
 * error lies below the Send code button.
 */
package otp

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import app.registry.ServiceRegistry
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.openLogin
import app.services.shows
import app.session2.SessionStore
import com.eltevio.android.start.StartApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class OtpLoginScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Bound to port 8080; tearDown stops it after every test so the next test can bind the port
     * again.
     */
    private val server = AccountServerStandIn(8080)

    @After
    fun tearDown() = server.stop()

    /** The login's one-time-code sign-in; the signed-in user leaves the code form and the login. */
    @Test
    fun codeSentToTheEmailSignsIn() {
        // Registers the address so a code can be issued for it; the second argument is never typed
        // in this test.
        server.addAccount("cy@example.test", "unused")
        compose.openLogin()
        // hasClickAction picks the clickable node among those sharing the description, and
        // performScrollTo brings it on screen first.
        compose.onNode(hasContentDescription("Sign in with a one-time code") and hasClickAction()).performScrollTo().performClick()
        compose.awaitUntil { compose.onAllNodes(hasContentDescription("Send code")).fetchSemanticsNodes().isNotEmpty() }

        // No email: the send button does nothing. A malformed one: the server's refusal shows.
        compose.onNode(hasContentDescription("Send code") and hasClickAction()).performClick()
        // Lets any click handling settle, so an empty request list afterwards shows that an empty
        // field sends nothing.
        compose.waitForIdle()
        assertTrue(server.requests.isEmpty())
        compose.onNode(hasSetTextAction()).performTextInput("cy.example.test")
        compose.onNode(hasContentDescription("Send code") and hasClickAction()).performClick()
        // Waits first for the request to reach the server and only then for the error text, which
        // keeps the two steps apart.
        compose.awaitUntil { server.requests.isNotEmpty() }
        compose.awaitUntil { compose.onAllNodesWithText("Error: Invalid email").fetchSemanticsNodes().isNotEmpty() }

        // Replacement rather than input, because input would append to "cy.example.test".
        compose.onNode(hasSetTextAction()).performTextReplacement("cy@example.test")
        compose.onNode(hasContentDescription("Send code") and hasClickAction()).performClick()
        // otpSentTo stays null until the server has issued a code for that address.
        compose.awaitUntil { server.otpSentTo("cy@example.test") != null }
        compose.awaitUntil { compose.onAllNodesWithText("Enter the 6-digit code we sent you").fetchSemanticsNodes().isNotEmpty() }

        // onNode needs exactly one match, so at this step the code field must be the only text
        // input left.
        compose.onNode(hasSetTextAction()).performTextInput(server.otpSentTo("cy@example.test")!!)
        compose.onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
        // Both the code prompt and the login's Forgot password? link must be gone, meaning the
        // user has left the code form and the login.
        compose.awaitUntil { !compose.shows("Enter the 6-digit code we sent you") }
        assertFalse(compose.shows("Forgot password?"))

        assertTrue(server.requests.any { it.first == "/v1/android/auth/otp/verify" })
        // Reads the signed-in session from the registry; a missing store or session fails on !!.
        assertEquals("cy@example.test", ServiceRegistry.get<SessionStore>()!!.userSession.value!!.bedrockUser.email)
    }

    /** The server's refusal shows below the form, not over it. */
    @Test
    fun refusalShowsBelowTheForm() {
        compose.openLogin()
        compose.onNode(hasContentDescription("Sign in with a one-time code") and hasClickAction()).performScrollTo().performClick()
        compose.awaitUntil { compose.onAllNodes(hasContentDescription("Send code")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("cy.example.test")
        compose.onNode(hasContentDescription("Send code") and hasClickAction()).performClick()
        compose.awaitUntil { compose.onAllNodesWithText("Error: Invalid email").fetchSemanticsNodes().isNotEmpty() }
        // Both bounds are in root coordinates, so they compare directly: a button bottom of 300
        // and an error top of 312 pass, and any overlap fails.
        val error = compose.onAllNodesWithText("Error: Invalid email")[0].fetchSemanticsNode().boundsInRoot
        val button = compose.onNode(hasContentDescription("Send code") and hasClickAction()).fetchSemanticsNode().boundsInRoot
        assertTrue(error.top >= button.bottom)
    }
}

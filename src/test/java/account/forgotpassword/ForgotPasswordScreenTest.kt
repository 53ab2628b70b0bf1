/*
 * A Robolectric test drives the login's password reset against an AccountServerStandIn on port
 * 8080: a malformed e-mail first brings an error toast, then a valid one shows the confirmation
 * text, and the server's last recorded request holds the reset path and the e-mail.
 */
package account.forgotpassword

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.openLogin
import com.eltevio.android.start.StartApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ForgotPasswordScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new test instance, and so a new server, for each test; tearDown stops it
     * after every test, passed or failed.
     */
    private val server = AccountServerStandIn(8080)

    @After
    fun tearDown() = server.stop()

    /** The login's Forgot password? link: a reset link is asked for the e-mail, and the server's message shows. */
    @Test
    fun resetLinkIsAskedForTheEmailAndTheServersMessageShows() {
        compose.openLogin()
        compose.onNodeWithText("Forgot password?").performClick()
        // One matcher serves both the wait and the clicks; the wait loops until the reset form has
        // composed after the navigation.
        val send = hasContentDescription("Send reset link") and hasClickAction()
        compose.awaitUntil { compose.onAllNodes(send).fetchSemanticsNodes().isNotEmpty() }

        // The text has no @, so the send is rejected and the toast reads Error: Invalid email.
        compose.onNode(hasSetTextAction()).performTextInput("di.example.test")
        compose.onNode(send).performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error: Invalid email", ShadowToast.getTextOfLatestToast())

        // Replacement rather than input, since performTextInput would add to the rejected text
        // already in the field.
        compose.onNode(hasSetTextAction()).performTextReplacement("di@example.test")
        compose.onNode(send).performClick()
        compose.awaitUntil { compose.onAllNodesWithText("A reset link was sent to di@example.test").fetchSemanticsNodes().isNotEmpty() }

        // Requests are (path, body) pairs; the last is the second send, with the corrected e-mail.
        val (path, body) = server.requests.last()
        assertEquals("/v1/android/password/forgot", path)
        assertEquals("di@example.test", body!!.getString("email"))
    }
}

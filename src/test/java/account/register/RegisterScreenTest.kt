/*
 * A Robolectric test registers from the login screen. It fills four text fields, clicks register
 * before any consent, then turns on two consents and gets an invalid e-mail toast. After the
 * e-mail is corrected it expects the form and the login gone, two register requests on the server,
 * and the new session holding the e-mail.
 */
package account.register

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class RegisterScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A new server per test instance; tearDown stops it after each test.
     */
    private val server = AccountServerStandIn(8080)

    @After
    fun tearDown() = server.stop()

    /** The login's Create an account; a registered user is signed in, and leaves the form and the login. */
    @Test
    fun malformedEmailShowsTheServersErrorThenRegisteringSignsIn() {
        compose.openLogin()
        compose.onNodeWithText("Create an account").performScrollTo().performClick()
        compose.awaitUntil { compose.onAllNodes(hasContentDescription("Register")).fetchSemanticsNodes().isNotEmpty() }

        // Fields are taken by position: e-mail, password, first name, last name, so reordering the
        // form's fields breaks these indices.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("bo.example.test")
        fields[1].performTextInput("secret-2")
        fields[2].performTextInput("Bo")
        fields[3].performTextInput("Ng")
        val register = compose.onNode(hasContentDescription("Register") and hasClickAction())
        // Terms and privacy not yet accepted: register sends nothing.
        register.performScrollTo().performClick()
        // The first two toggleable nodes are taken as the terms and privacy consents; both must be
        // on before register sends anything.
        val consents = compose.onAllNodes(isToggleable())
        consents[0].performScrollTo().performClick()
        consents[1].performScrollTo().performClick()
        register.performScrollTo().performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error: Invalid email", ShadowToast.getTextOfLatestToast())

        // Replacement, since input would append to the malformed address.
        fields[0].performTextReplacement("bo@example.test")
        register.performScrollTo().performClick()
        // The Register node disappearing marks the form closed; Forgot password? being absent
        // shows the login closed as well.
        compose.awaitUntil { compose.onAllNodes(hasContentDescription("Register")).fetchSemanticsNodes().isEmpty() }
        assertFalse(compose.shows("Forgot password?"))

        // Two requests, the malformed and the accepted one; a send from the click before consent
        // would make three.
        assertEquals(2, server.requests.count { it.first == "/v1/android/auth/register" })
        val body = server.requests.last { it.first == "/v1/android/auth/register" }.second
        assertEquals("Bo", body!!.getString("first_name"))
        // The SessionStore from ServiceRegistry holding a session with this e-mail is what shows
        // the user is signed in.
        assertEquals("bo@example.test", ServiceRegistry.get<SessionStore>()!!.userSession.value!!.bedrockUser.email)
    }
}

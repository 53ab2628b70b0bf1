/*
 * Drives the login screen, opened with openLogin, against AccountServerStandIn on port 8080. The
 * checks cover both what reaches the server and what the app keeps. A good sign-in posts to the
 * sign-in path and stores a session in the SessionStore from ServiceRegistry. An empty email sends
 * nothing, and a wrong password shows the server's error as a toast. The server is stopped after
 * each test.
 */
package app.auth3

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.registry.ServiceRegistry
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.openLogin
import app.services.shows
import app.services.signIn
import app.session2.SessionStore
import com.eltevio.android.start.StartApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The login as the account dashboard's sign-in prompt opens it, against the app's account server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LoginScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AccountServerStandIn(8080)

    @After
    fun tearDown() = server.stop()

    @Test
    fun signingInStoresTheSessionAndLeavesTheScreen() {
        server.addAccount("ann@example.test", "secret-1", "Ann", "Lee")
        compose.openLogin()

        compose.signIn("ann@example.test", "secret-1")
        // The screen counts as left once "Forgot password?" is no longer shown.
        compose.awaitUntil { !compose.shows("Forgot password?") }

        // Each request is a pair of path and JSON body, and the first one recorded is the sign-in.
        val (path, body) = server.requests.first()
        assertEquals("/v1/android/auth/signin", path)
        assertEquals("ann@example.test", body!!.getString("email"))
        val session = runBlocking { ServiceRegistry.get<SessionStore>()!!.userSession.value!! }
        assertEquals("ann@example.test", session.bedrockUser.email)
        // The cookie expected here is "sid=" followed by the hashCode of the email.
        assertEquals("sid=${"ann@example.test".hashCode()}", session.sessionCookie)
    }

    @Test
    fun emptyEmailKeepsSignInDisabledAndWrongPasswordShowsTheServersError() {
        server.addAccount("ann@example.test", "secret-1")
        compose.openLogin()

        // The text fields are found by position, with index 0 the email and index 1 the password.
        // Only the password is typed, so a Sign in click must send no request.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret-1")
        compose.onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertTrue(server.requests.isEmpty())

        compose.onAllNodes(hasSetTextAction())[0].performTextInput("ann@example.test")
        // performTextInput appends to the field, so the password becomes "secret-1-typo".
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("-typo")
        compose.onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() != null }

        // The toast puts "Error: " before the server's message, and the screen stays open.
        assertEquals("Error: Invalid email or password", ShadowToast.getTextOfLatestToast())
        assertTrue(compose.shows("Forgot password?"))
    }
}

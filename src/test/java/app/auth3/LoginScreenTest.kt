package app.auth3

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.billing2.ProviderClientHolder
import app.billing2.Repository
import app.flow4.NetworkMonitor
import app.login.LoginEvent
import app.login.LoginForgotPasswordClick
import app.registry.ServiceRegistry
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.goOnline
import app.services.showScreen
import app.session2.SessionStore
import app.user.UserStateHolder
import auth4.AuthRepository
import app.util2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()
    private val navigation = mutableListOf<LoginEvent>()
    private var closed = 0

    @After
    fun tearDown() = server.stop()

    private fun openLogin() {
        goOnline()
        val sender = server.sender(context)
        val viewModel = AuthViewModel2(
            AuthRepository(ProviderClientHolder(sender), NetworkMonitor(context, Dispatchers.IO, AppConfig(false))),
            UserStateHolder(Repository(sender)),
            null,
        )
        showScreen {
            LoginScreen(viewModel = viewModel, navigation = { navigation += it }, onBack = { closed++ }, onSettings = {})
        }
    }

    private fun signIn(email: String, password: String) {
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        compose.onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
    }

    @Test
    fun signingInStoresTheSessionAndLeavesTheScreen() {
        server.addAccount("ann@example.test", "secret-1", "Ann", "Lee")
        openLogin()

        signIn("ann@example.test", "secret-1")
        compose.awaitUntil { closed > 0 }

        val (path, body) = server.requests.single()
        assertEquals("/v1/android/auth/signin", path)
        assertEquals("ann@example.test", body!!.getString("email"))
        val session = runBlocking { ServiceRegistry.get<SessionStore>()!!.userSession.value!! }
        assertEquals("ann@example.test", session.bedrockUser.email)
        assertEquals("sid=${"ann@example.test".hashCode()}", session.sessionCookie)
    }

    @Test
    fun emptyEmailKeepsSignInDisabledAndWrongPasswordShowsTheServersError() {
        server.addAccount("ann@example.test", "secret-1")
        openLogin()

        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret-1")
        compose.onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertTrue(server.requests.isEmpty())

        compose.onAllNodes(hasSetTextAction())[0].performTextInput("ann@example.test")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("-typo")
        compose.onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Error: Invalid email or password", ShadowToast.getTextOfLatestToast())
        assertEquals(0, closed)
    }

    @Test
    fun forgotPasswordLinkAsksForTheForgotPasswordScreen() {
        openLogin()
        compose.onNodeWithText("Forgot password?").performClick()
        assertEquals(listOf<LoginEvent>(LoginForgotPasswordClick), navigation)
    }
}

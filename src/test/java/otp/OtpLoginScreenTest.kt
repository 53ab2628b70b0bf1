package otp

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.billing2.ProviderClientHolder
import app.flow4.NetworkMonitor
import app.registry.ServiceRegistry
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.goOnline
import app.services.showScreen
import app.session2.SessionStore
import auth4.AuthRepository
import app.util2.AppConfig
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpLoginScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun codeSentToTheEmailSignsIn() {
        goOnline()
        server.addAccount("cy@example.test", "unused")
        val viewModel = OtpLoginViewModel(
            AuthRepository(ProviderClientHolder(server.sender(context)), NetworkMonitor(context, Dispatchers.IO, AppConfig(false))),
        )
        var signedIn = 0
        showScreen { OtpLoginScreen(viewModel = viewModel, onBack = {}, onSuccess = { signedIn++ }) }

        // No email: the send button does nothing. A malformed one: the server's refusal shows.
        compose.onNode(hasContentDescription("Send code") and hasClickAction()).performClick()
        compose.waitForIdle()
        assertTrue(server.requests.isEmpty())
        compose.onNode(hasSetTextAction()).performTextInput("cy.example.test")
        compose.onNode(hasContentDescription("Send code") and hasClickAction()).performClick()
        compose.awaitUntil { server.requests.isNotEmpty() }
        compose.awaitUntil { compose.onAllNodesWithText("Error: Invalid email").fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasSetTextAction()).performTextReplacement("cy@example.test")
        compose.onNode(hasContentDescription("Send code") and hasClickAction()).performClick()
        compose.awaitUntil { server.otpSentTo("cy@example.test") != null }
        compose.awaitUntil { compose.onAllNodesWithText("Enter the 6-digit code we sent you").fetchSemanticsNodes().isNotEmpty() }

        compose.onNode(hasSetTextAction()).performTextInput(server.otpSentTo("cy@example.test")!!)
        compose.onNode(hasContentDescription("Sign in") and hasClickAction()).performClick()
        compose.awaitUntil { signedIn > 0 }

        assertEquals("/v1/android/auth/otp/verify", server.requests.last().first)
        assertEquals("cy@example.test", ServiceRegistry.get<SessionStore>()!!.userSession.value!!.bedrockUser.email)
    }
}

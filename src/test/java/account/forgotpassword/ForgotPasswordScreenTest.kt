package account.forgotpassword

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
import app.auth2.BedrockPasswordRepository
import app.billing2.SessionClientHolder
import app.flow4.NetworkMonitor
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.goOnline
import app.services.showScreen
import app.session3.SessionWrapper
import app.util2.AppConfig
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun resetLinkIsAskedForTheEmailAndTheServersMessageShows() {
        goOnline()
        val viewModel = ForgotPasswordViewModel(
            BedrockPasswordRepository(SessionClientHolder(server.sender(context))),
            SessionWrapper(NetworkMonitor(context, Dispatchers.IO, AppConfig(false))),
        )
        showScreen { ForgotPasswordScreen(viewModel = viewModel, action = {}) }

        compose.onNode(hasSetTextAction()).performTextInput("di.example.test")
        compose.onNode(hasContentDescription("Send reset link") and hasClickAction()).performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error: Invalid email", ShadowToast.getTextOfLatestToast())

        compose.onNode(hasSetTextAction()).performTextReplacement("di@example.test")
        compose.onNode(hasContentDescription("Send reset link") and hasClickAction()).performClick()
        compose.awaitUntil { compose.onAllNodesWithText("A reset link was sent to di@example.test").fetchSemanticsNodes().isNotEmpty() }

        val (path, body) = server.requests.last()
        assertEquals("/v1/android/password/forgot", path)
        assertEquals("di@example.test", body!!.getString("email"))
    }
}

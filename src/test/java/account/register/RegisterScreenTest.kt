package account.register

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.billing2.ProviderClientHolder
import app.consent7.TypedHolder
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun malformedEmailShowsTheServersErrorThenRegisteringSignsIn() {
        goOnline()
        val sender = server.sender(context)
        val viewModel = AuthViewModel2(
            AuthRepository(ProviderClientHolder(sender), NetworkMonitor(context, Dispatchers.IO, AppConfig(false))),
            TypedHolder { null },
        )
        var registered = 0
        showScreen { RegisterScreen(viewModel = viewModel, onAccountBack = {}, onRegisterSuccess = { registered++ }) }

        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("bo.example.test")
        fields[1].performTextInput("secret-2")
        fields[2].performTextInput("Bo")
        fields[3].performTextInput("Ng")
        val register = compose.onNode(hasContentDescription("Register") and hasClickAction())
        register.performScrollTo().performClick()
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error: Invalid email", ShadowToast.getTextOfLatestToast())

        fields[0].performTextReplacement("bo@example.test")
        register.performScrollTo().performClick()
        compose.awaitUntil { registered > 0 }

        val (path, body) = server.requests.last()
        assertEquals("/v1/android/auth/register", path)
        assertEquals("Bo", body!!.getString("first_name"))
        assertEquals("bo@example.test", ServiceRegistry.get<SessionStore>()!!.userSession.value!!.bedrockUser.email)
    }
}

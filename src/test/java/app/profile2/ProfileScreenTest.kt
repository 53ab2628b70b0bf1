package app.profile2

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.billing2.AccountClientHolder
import app.billing2.ProviderClientHolder
import app.billing2.Repository
import app.feed.continuation.SubscriptionRepository
import app.flow4.NetworkMonitor
import app.registry.ServiceRegistry
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.goOnline
import app.services.showScreen
import app.session2.SessionStore
import app.session3.SessionWrapper
import app.user.UserStateHolder
import auth4.AuthRepository
import app.util2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecase.GetUserUseCase

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsTheSignedInUserUnpaidAndSignsOut() {
        goOnline()
        server.addAccount("gus@example.test", "secret-4", "Gus", "Hale")
        val sender = server.sender(context)
        val networkMonitor = NetworkMonitor(context, Dispatchers.IO, AppConfig(false))
        val auth = AuthRepository(ProviderClientHolder(sender), networkMonitor)
        assertTrue(runBlocking { auth.signIn("gus@example.test", "secret-4") }.isSuccess)
        val viewModel = AuthViewModel2(
            GetUserUseCase(UserStateHolder(Repository(sender)), SubscriptionRepository(AccountClientHolder(sender))),
            auth,
            SessionWrapper(networkMonitor),
        )
        var signedOut = 0
        showScreen { ProfileScreen(viewModel = viewModel, onLogout = {}, onSuccess = { signedOut++ }, onUpgradeClick = {}) }

        compose.awaitUntil { compose.onAllNodesWithText("gus@example.test").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Gus Hale").assertExists()
        compose.onNodeWithText("No active subscription").assertExists()
        compose.onNodeWithText("Go premium").assertExists()

        compose.onNode(hasContentDescription("Sign out") and hasClickAction()).performScrollTo().performClick()
        compose.awaitUntil { signedOut > 0 }
        assertTrue(server.requests.last().first.matches(Regex("/v1/android/auth/user-\\d+/signout")))
        assertNull(ServiceRegistry.get<SessionStore>()!!.userSession.value)
    }
}

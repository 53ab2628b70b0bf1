package subscription.manage

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.billing2.AccountClientHolder
import app.billing2.ProviderClientHolder
import app.feed.continuation.SubscriptionRepository
import app.flow4.NetworkMonitor
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.goOnline
import app.services.showScreen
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

@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsTheSubscriptionTheServerHoldsAndGoesBack() {
        goOnline()
        server.addAccount("hal@example.test", "secret-5")
        server.addSubscription("hal@example.test", "active")
        val sender = server.sender(context)
        val auth = AuthRepository(ProviderClientHolder(sender), NetworkMonitor(context, Dispatchers.IO, AppConfig(false)))
        assertTrue(runBlocking { auth.signIn("hal@example.test", "secret-5") }.isSuccess)
        var back = 0
        showScreen {
            ManageSubscriptionScreen(viewModel = ManageSubscriptionViewModel(SubscriptionRepository(AccountClientHolder(sender))), actionInvoker = { back++ })
        }

        compose.awaitUntil { compose.onAllNodesWithText("You are subscribed to\nPremium").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, back)
    }
}

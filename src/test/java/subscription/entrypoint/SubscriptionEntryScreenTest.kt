package subscription.entrypoint

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.billing2.AccountClientHolder
import app.billing2.ProviderClientHolder
import app.billing2.Repository
import app.feed.continuation.SubscriptionRepository
import app.flow4.NetworkMonitor
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.goOnline
import app.services.showScreen
import app.user.UserStateHolder
import auth4.AuthRepository
import com.eltevio.android.feature.subscription.manage.navigation.ManageSubscriptionRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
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
import usecase.GetUserUseCase
import usecase.ObserveSubscriptionStateUseCase

@RunWith(RobolectricTestRunner::class)
class SubscriptionEntryScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = AccountServerStandIn()

    @After
    fun tearDown() = server.stop()

    /** Signs [email] in through the app's account client and opens the subscription entry. */
    private fun openEntryAs(email: String): List<Any> {
        goOnline()
        server.addAccount(email, "secret-3")
        val sender = server.sender(context)
        val auth = AuthRepository(ProviderClientHolder(sender), NetworkMonitor(context, Dispatchers.IO, AppConfig(false)))
        assertTrue(runBlocking { auth.signIn(email, "secret-3") }.isSuccess)
        val viewModel = SubscriptionEntryViewModel(
            ObserveSubscriptionStateUseCase(GetUserUseCase(UserStateHolder(Repository(sender)), SubscriptionRepository(AccountClientHolder(sender)))),
        )
        val routes = mutableListOf<Any>()
        showScreen { SubscriptionEntryScreen(viewModel = viewModel, onStateChange = { routes += it }) }
        compose.awaitUntil { routes.isNotEmpty() }
        return routes
    }

    @Test
    fun unpaidUserIsSentToThePaywall() {
        val routes = openEntryAs("dee@example.test")

        assertEquals(listOf<Any>(SubscriptionPaywallRoute), routes)
        assertTrue(server.requests.last().first.matches(Regex("/v1/android/users/user-\\d+/subscriptions")))
    }

    @Test
    fun activeSubscriptionLeadsToManageAndAnExpiredOneToThePaywall() {
        server.addSubscription("eve@example.test", "active")
        assertEquals(listOf<Any>(ManageSubscriptionRoute), openEntryAs("eve@example.test"))

        server.addSubscription("fay@example.test", "expired")
        assertEquals(listOf<Any>(SubscriptionPaywallRoute), openEntryAs("fay@example.test"))
    }
}

package subscription.entrypoint

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.billing2.AccountClientHolder
import app.billing2.ProviderClientHolder
import app.billing2.Repository
import app.feed.continuation.SubscriptionRepository
import app.flow4.NetworkMonitor
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.goOnline
import app.services.installPlayStore
import app.services.openProfileAs
import app.services.shows
import app.services.showScreen
import app.user.UserStateHolder
import auth4.AuthRepository
import com.eltevio.android.start.StartApplication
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
import org.robolectric.annotation.Config
import usecase.GetUserUseCase
import usecase.ObserveSubscriptionStateUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SubscriptionEntryScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each test instance makes its own server on a fixed port, so tearDown has to stop it before
     * the next test binds 8080 again.
     */
    private val server = AccountServerStandIn(8080)

    @After
    fun tearDown() = server.stop()

    /** Signs [email] in through the app's account client and opens the subscription entry. */
    private fun openEntryAs(email: String): List<Any> {
        goOnline()
        server.addAccount(email, "secret-3")
        val sender = server.sender(context)
        val auth = AuthRepository(ProviderClientHolder(sender), NetworkMonitor(context, Dispatchers.IO, AppConfig(false)))
        // The password is the one just given to addAccount; the assertion stops the test here if
        // the server refuses the sign-in.
        assertTrue(runBlocking { auth.signIn(email, "secret-3") }.isSuccess)
        // The use cases take the same sender that signed in, so their lookups go to this server.
        val viewModel = SubscriptionEntryViewModel(
            ObserveSubscriptionStateUseCase(GetUserUseCase(UserStateHolder(Repository(sender)), SubscriptionRepository(AccountClientHolder(sender)))),
        )
        val routes = mutableListOf<Any>()
        showScreen { SubscriptionEntryScreen(viewModel = viewModel, onStateChange = { routes += it }) }
        // Returns once the screen has reported at least one state. Callers compare the whole list,
        // so any extra route reported by then fails their assertion.
        compose.awaitUntil { routes.isNotEmpty() }
        return routes
    }

    /** The profile's Subscribe (no subscription): the entry finds the user unpaid and hands on to the paywall's plans. */
    @Test
    fun unpaidUserIsSentToThePaywall() {
        installPlayStore()
        server.addAccount("dee@example.test", "secret-3")
        compose.openProfileAs("dee@example.test", "secret-3")
        compose.onNode(hasText("Subscribe") and hasClickAction()).performScrollTo().performClick()

        compose.awaitUntil { compose.shows("Choose your plan") }
        // The user id in the path may be any run of digits, so the check holds whatever id the
        // server gave this account.
        assertTrue(server.requests.last().first.matches(Regex("/v1/android/users/user-\\d+/subscriptions")))
    }

    @Test
    fun activeSubscriptionLeadsToManageAndAnExpiredOneToThePaywall() {
        server.addSubscription("eve@example.test", "active")
        assertEquals(listOf<Any>(ManageSubscriptionRoute), openEntryAs("eve@example.test"))

        // A second run in the same test: openEntryAs signs fay in and builds a new view model and
        // screen, and returns a fresh list, so eve's route is not counted.
        server.addSubscription("fay@example.test", "expired")
        assertEquals(listOf<Any>(SubscriptionPaywallRoute), openEntryAs("fay@example.test"))
    }
}

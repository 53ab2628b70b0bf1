package subscription.success

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.compose.lambda.openDebugOption
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.completePurchase
import app.services.installPlayStore
import app.services.shows
import app.services.signInFromDashboard
import com.eltevio.android.start.StartApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SubscriptionSuccessScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AccountServerStandIn(8080)

    @After
    fun tearDown() = server.stop()

    /**
     * A signed-in user subscribes on the paywall (the debug screen's Subscription entry) and the store takes the
     * payment: the account server verifies the receipt, the user is told they are a member of the tier bought, and
     * close goes back.
     */
    @Test
    fun aPaidPurchaseShowsTheBoughtTierAndClosesBack() {
        val playStore = installPlayStore()
        server.verifyPurchasesWith(playStore)
        server.addAccount("fay@example.test", "secret-3")
        compose.signInFromDashboard("fay@example.test", "secret-3")
        compose.openDebugOption("Subscription entry")
        compose.awaitUntil { compose.shows("Choose your plan") && compose.shows("Member Monthly") }

        playStore.payNextPurchase()
        compose.onNodeWithContentDescription("Subscribe for $4.99").performScrollTo().performClick()
        compose.completePurchase(playStore)

        compose.awaitUntil { compose.shows("You are now a Premium Member") }
        assertEquals(listOf("msnow.android.subscription.founders"), playStore.buyRequests)
        // The user's subscriptions, looked up again after the receipt, leave the success screen standing.
        val receipt = server.requests.indexOfFirst { it.first.endsWith("/receipts") }
        compose.awaitUntil { server.requests.drop(receipt + 1).any { it.first.endsWith("/subscriptions") } }
        assertTrue(compose.shows("Founder"))
        compose.onNodeWithContentDescription("Close").performClick()
        compose.awaitUntil { compose.shows("Subscription entry") }
    }
}

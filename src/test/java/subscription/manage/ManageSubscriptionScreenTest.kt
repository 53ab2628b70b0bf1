package subscription.manage

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.compose.lambda.openDebugOption
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.shows
import app.services.signInFromDashboard
import com.eltevio.android.start.StartApplication
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ManageSubscriptionScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = AccountServerStandIn(8080)

    @After
    fun tearDown() = server.stop()

    /** A subscriber signs in from the account dashboard; the debug screen's Subscription entry then opens manage. */
    @Test
    fun showsTheSubscriptionTheServerHoldsAndGoesBack() {
        server.addAccount("hal@example.test", "secret-5")
        // The subscription is stored before sign-in, so it is already on the server for the
        // entry's lookup.
        server.addSubscription("hal@example.test", "active")
        compose.signInFromDashboard("hal@example.test", "secret-5")
        compose.openDebugOption("Subscription entry")

        compose.awaitUntil { compose.shows("You are subscribed to\nPremium") }
        compose.onNodeWithContentDescription("Back").performClick()
        // Both halves are needed, because the debug option's text alone could match while the
        // manage screen is still showing.
        compose.awaitUntil { compose.shows("Subscription entry") && !compose.shows("You are subscribed to\nPremium") }
    }
}

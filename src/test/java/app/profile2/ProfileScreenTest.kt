/*
 * Signs a test account in through the debug screen's account dashboard and opens its profile. It
 * checks that the name and unpaid state are shown, then signs out. Sign-out must clear the session
 * and reach the server's signout endpoint.
 */
package app.profile2

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.registry.ServiceRegistry
import app.services.AccountServerStandIn
import app.services.awaitUntil
import app.services.openProfileAs
import app.services.shows
import app.session2.SessionStore
import com.eltevio.android.start.StartApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in account dashboard's Profile button opens the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ProfileScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Port 8080 is the port the running app's account calls reach.
     */
    private val server = AccountServerStandIn(8080)

    /**
     * Shutting the server down frees port 8080 for the next test.
     */
    @After
    fun tearDown() = server.stop()

    @Test
    fun showsTheSignedInUserUnpaidAndSignsOut() {
        // No subscription is added for this account, so the profile must show the unpaid texts.
        server.addAccount("gus@example.test", "secret-4", "Gus", "Hale")
        compose.openProfileAs("gus@example.test", "secret-4")

        compose.onNodeWithText("Gus Hale").assertExists()
        compose.onNodeWithText("No active subscription").assertExists()
        compose.onNodeWithText("Go premium").assertExists()

        // The button may be below the fold, so it is scrolled into view before the click.
        compose.onNode(hasContentDescription("Sign out") and hasClickAction()).performScrollTo().performClick()
        // Sign-out counts as done only when both the stored session is null and the Name label is
        // gone.
        compose.awaitUntil { ServiceRegistry.get<SessionStore>()!!.userSession.value == null && !compose.shows("Name") }
        // \d+ accepts whatever numeric user id the server gave the account.
        assertTrue(server.requests.any { it.first.matches(Regex("/v1/android/auth/user-\\d+/signout")) })
    }
}

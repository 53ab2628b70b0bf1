/*
 * Raises the paywall through the debug screen's Subscription entry for a signed-out user and
 * checks it against installPlayStore. With the store installed, the plans show, and a purchase
 * reaches the store as one buy request and is answered with an error toast. Without the store, the
 * paywall shows Reload; installing the store and then pressing Reload shows the plans. In the
 * second test, Reload is awaited before the store is installed.
 */
package app.billing5

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.services.awaitUntil
import app.services.installPlayStore
import app.services.openDebugScreenOption
import com.eltevio.android.start.StartApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The subscription entry sends a user without a subscription to the paywall; Play Billing sells its plans but takes no payment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SubscriptionPaywallScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This returns a boolean and hides Compose's hasText matcher within this class.
     */
    private fun hasText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The debug screen's Subscription entry, for a signed-out user: the entry hands on to the paywall. */
    private fun raisePaywall() = compose.openDebugScreenOption("Subscription entry")

    @Test
    fun thePaywallShowsThePlansAndAPurchaseIsAnsweredUnpaid() {
        // The store is installed before the paywall opens, so the plans load on first show.
        val playStore = installPlayStore()
        raisePaywall()

        compose.awaitUntil { hasText("Choose your plan") && hasText("Member Monthly") }
        assertTrue(hasText("Founder Annual"))
        // The button is found by a content description that carries the price, and it is scrolled
        // into view before the click.
        compose.onNodeWithContentDescription("Subscribe for $4.99").performScrollTo().performClick()

        compose.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Exactly one purchase request reaches the store, its answer is a toast starting "Error
        // 6", and the plans stay on screen.
        assertEquals(1, playStore.buyRequests.size)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error 6"))
        assertTrue(hasText("Choose your plan"))
    }

    @Test
    fun withoutPlayBillingThePaywallShowsTheErrorAndReloadShowsThePlansOnceItIsThere() {
        raisePaywall()
        val reload = hasContentDescription("Reload") and hasClickAction()
        compose.awaitUntil { compose.onAllNodes(reload).fetchSemanticsNodes().isNotEmpty() }
        // Before the store exists, the error state replaces the plan list.
        assertTrue(!hasText("Choose your plan"))

        installPlayStore()
        compose.onNode(reload).performClick()

        compose.awaitUntil { hasText("Choose your plan") && hasText("Member Monthly") }
    }
}

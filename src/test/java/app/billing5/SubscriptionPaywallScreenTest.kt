package app.billing5

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.auth.PaywallEvent
import app.events.AppEvents
import app.services.awaitUntil
import app.services.installPlayStore
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A screen that finds the user without access raises the paywall; Play Billing sells its plans but takes no payment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SubscriptionPaywallScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun hasText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The app is up and a screen raises the paywall, as the app shell hears it. */
    private fun raisePaywall() {
        launchMain()
        compose.awaitUntil { compose.onAllNodes(hasTestTag("bottom-nav-home"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        runBlocking { AppEvents.send(PaywallEvent) }
    }

    @Test
    fun thePaywallEventShowsThePlansAndAPurchaseIsAnsweredUnpaid() {
        val playStore = installPlayStore()
        raisePaywall()

        compose.awaitUntil { hasText("Choose your plan") && hasText("Member Monthly") }
        assertTrue(hasText("Founder Annual"))
        compose.onNodeWithContentDescription("Subscribe for $4.99").performScrollTo().performClick()

        compose.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(1, playStore.buyRequests.size)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error 6"))
        assertTrue(hasText("Choose your plan"))
    }

    @Test
    fun withoutPlayBillingThePaywallShowsTheErrorAndReloadShowsThePlansOnceItIsThere() {
        raisePaywall()
        val reload = hasContentDescription("Reload") and hasClickAction()
        compose.awaitUntil { compose.onAllNodes(reload).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(!hasText("Choose your plan"))

        installPlayStore()
        compose.onNode(reload).performClick()

        compose.awaitUntil { hasText("Choose your plan") && hasText("Member Monthly") }
    }
}

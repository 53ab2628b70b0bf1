package subscription.success

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.services.showScreen
import com.eltevio.android.core.model.billing.SubscriptionTier
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionSuccessScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** After a purchase of the founder tier: the user is told they are a member of it, and close goes back. */
    @Test
    fun showsThePurchasedTierAndClosesBack() {
        var closed = 0
        showScreen { SubscriptionSuccessScreen(tier = SubscriptionTier.FOUNDER, onClose = { closed++ }) }

        compose.onNodeWithText("You are now a Premium Member").assertExists()
        compose.onNodeWithText("Founder").assertExists()
        compose.onNodeWithContentDescription("Close").performClick()
        assertEquals(1, closed)
    }
}

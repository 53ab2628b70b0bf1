package feature.onboarding.beacon

import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.compose.lambda.scrollSettingsTo
import app.debug2.openDebugItem
import app.flow3.PreferenceStore
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import com.eltevio.android.start.launchMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Beacon onboarding steps as the design catalogue (settings, debug, Design components) opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class BeaconOnboardingCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val store = PreferenceStore(ApplicationProvider.getApplicationContext<Context>())

    @After
    fun clear() = runBlocking { store.setBoolean("IS_DEBUG_OPTIONS_ENABLED", false) }

    private fun SemanticsNodeInteractionsProvider.shows(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** From the start, through the debug screen's Design components, opens the catalogue's row [entry]. */
    private fun openCatalogueEntry(entry: String) {
        runBlocking { store.setBoolean("IS_DEBUG_OPTIONS_ENABLED", true) }
        launchMain()
        compose.scrollSettingsTo("settings_about_build_item")
        compose.openDebugItem()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Design components"))
        compose.onNodeWithText("Design components").performClick()
        compose.awaitUntil { compose.shows("Buttons") }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(entry))
        compose.onNodeWithText(entry).performClick()
    }

    /** Get started shows its welcome; its button ends the page, back on the catalogue's menu. */
    @Test
    fun getStartedButtonEndsThePage() {
        openCatalogueEntry("Onboarding: Get started")
        compose.awaitUntil { compose.shows("Welcome to Eltevio") }
        compose.onNodeWithTag("beacon-onboarding-get-started-cta-id").performClick()
        compose.awaitUntil { compose.shows("Buttons") && !compose.shows("Welcome to Eltevio") }
    }

    /** The display name step takes a typed name and starts exploring: back on the menu. */
    @Test
    fun displayNameIsTypedAndStartsExploring() {
        openCatalogueEntry("Onboarding: Display Name")
        compose.awaitUntil { compose.shows("Display name rules") }
        compose.onNode(hasTestTag("beacon-field-input-id-display_name")).performTextInput("reader_42")
        assertTrue(compose.shows("reader_42"))
        compose.onNodeWithTag("beacon-onboarding-display-name-cta-id").performClick()
        compose.awaitUntil { compose.shows("Buttons") && !compose.shows("Display name rules") }
    }

    /** The subscription step shows the other plans on demand; continuing without one ends the page. */
    @Test
    fun subscriptionShowsOtherPlansAndContinuesWithout() {
        openCatalogueEntry("Onboarding: Subscription")
        compose.awaitUntil { compose.shows("Best value") }
        assertTrue(!compose.shows("Member: \$7.99/month. Cancel anytime."))
        compose.onNodeWithText("Other subscriptions").performScrollTo().performClick()
        compose.awaitUntil { compose.shows("Member: \$7.99/month. Cancel anytime.") }
        compose.onNodeWithTag("beacon-onboarding-subscription-continue-without-subscription-cta-id").performClick()
        compose.awaitUntil { compose.shows("Buttons") && !compose.shows("Best value") }
    }
}

package feature.onboarding.beacon

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.compose.lambda.openDebugOption
import app.compose.lambda.openDebugScreen
import app.flow3.PreferenceStore
import app.minotro.MinoTroScreen
import app.services.awaitUntil
import app.services.showScreen
import com.eltevio.android.start.StartApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Beacon onboarding steps as the design catalogue (the debug screen's Design components, see DebugScreenTest)
 * opens them: a step's row shows the step full screen, and its actions end the page, back on the menu.
 */
@RunWith(RobolectricTestRunner::class)
class BeaconOnboardingCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun row(label: String) = SemanticsMatcher("row $label") { it.config.getOrNull(SemanticsActions.OnClick)?.label == label }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun onMenu() = compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() &&
        compose.onAllNodes(row("Buttons")).fetchSemanticsNodes().isNotEmpty()

    /**
     * Opens the catalogue's row [entry]; [inApp] reaches the catalogue through the app's debug screen, whose
     * activity gives the view models of the app's graph (the debug options are turned off again).
     */
    private fun openCatalogueEntry(entry: String, inApp: Boolean = false) {
        if (inApp) {
            val store = PreferenceStore(ApplicationProvider.getApplicationContext())
            compose.openDebugScreen(store)
            runBlocking { store.setBoolean("IS_DEBUG_OPTIONS_ENABLED", false) }
            compose.openDebugOption("Design components")
        } else {
            showScreen { MinoTroScreen {} }
        }
        compose.awaitUntil { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(row(entry))
        compose.onNode(row(entry)).performClick()
    }

    /** Get started shows its welcome; its button ends the page. */
    @Test
    fun getStartedButtonEndsThePage() {
        openCatalogueEntry("Onboarding: Get started")
        compose.awaitUntil { shows("Welcome to Eltevio") }
        // The header art takes most of the test window's height, so the button is pressed through its click action.
        compose.onNodeWithTag("beacon-onboarding-get-started-cta-id").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitUntil { !shows("Welcome to Eltevio") && onMenu() }
    }

    /** The display name step takes a typed name and starts exploring. */
    @Test
    fun displayNameIsTypedAndStartsExploring() {
        openCatalogueEntry("Onboarding: Display Name")
        compose.awaitUntil { shows("Display name rules") }
        compose.onNode(hasTestTag("beacon-field-input-id-display_name")).performTextInput("reader_42")
        assertTrue(shows("reader_42"))
        compose.onNodeWithTag("beacon-onboarding-display-name-cta-id").performClick()
        compose.awaitUntil { !shows("Display name rules") && onMenu() }
    }

    /** The subscription step shows the other plans on demand; continuing without one ends the page. */
    @Test
    fun subscriptionShowsOtherPlansAndContinuesWithout() {
        openCatalogueEntry("Onboarding: Subscription")
        compose.awaitUntil { shows("Best value") }
        assertTrue(!shows("Member: \$7.99/month. Cancel anytime."))
        compose.onNodeWithText("Other subscriptions").performScrollTo().performClick()
        compose.awaitUntil { shows("Member: \$7.99/month. Cancel anytime.") }
        compose.onNodeWithTag("beacon-onboarding-subscription-continue-without-subscription-cta-id").performClick()
        compose.awaitUntil { !shows("Best value") && onMenu() }
    }
    /**
     * Create account for the sample address: a year of birth too recent shows the field's error, which goes once the
     * year is mended; Continue then ends the page.
     */
    @Test
    fun createAccountChecksTheYearOfBirthThenContinues() {
        openCatalogueEntry("Onboarding: Create account")
        compose.awaitUntil { shows("sample.account@mail.example") }
        compose.onNode(hasTestTag("beacon-field-input-id-create_account_first_name")).performTextInput("Ada")
        val year = compose.onNode(hasTestTag("beacon-field-input-id-create_account_birth_year"))
        year.performTextInput("2020")
        compose.awaitUntil { shows("You must be at least 18 to create an account") }
        year.performTextClearance()
        year.performTextInput("1990")
        compose.awaitUntil { !shows("You must be at least 18 to create an account") }
        compose.onNodeWithText("Continue").performClick()
        compose.awaitUntil { !shows("sample.account@mail.example") && onMenu() }
    }

    /**
     * Welcome back for the sample address: a sign-in that fails (no server) shows the form's error, which typing
     * the password again clears; the forgot-password link ends the page.
     */
    @Test
    @Config(application = StartApplication::class)
    fun welcomeBackClearsTheSignInErrorOnTypingAndEndsOnForgotPassword() {
        openCatalogueEntry("Onboarding: Welcome back", inApp = true)
        compose.awaitUntil { shows("Welcome back") }
        val password = compose.onNode(hasTestTag("beacon-field-input-id-welcome_back_password"))
        password.performTextInput("not-my-password")
        compose.onNodeWithText("Continue").performClick()
        compose.awaitUntil { shows("Something went wrong. Please try again later.") }
        password.performTextInput("1")
        compose.awaitUntil { !shows("Something went wrong. Please try again later.") }
        compose.onNodeWithText("Forgot password?").performClick()
        compose.awaitUntil { !shows("Welcome back") && onMenu() }
    }
}

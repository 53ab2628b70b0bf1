package feature.onboarding.beacon

import androidx.compose.ui.semantics.SemanticsActions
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
import app.compose.lambda.catalogueRow
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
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
@Config(application = StartApplication::class)
class BeaconOnboardingCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun onMenu() = compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() &&
        compose.onAllNodes(catalogueRow("Buttons")).fetchSemanticsNodes().isNotEmpty()

    /** Get started shows its welcome; its button ends the page. */
    @Test
    fun getStartedButtonEndsThePage() {
        compose.openCatalogueEntry("Onboarding: Get started", inApp = true)
        compose.awaitUntil { shows("Welcome to Eltevio") }
        // The header art takes most of the test window's height, so the button is pressed through its click action.
        compose.onNodeWithTag("beacon-onboarding-get-started-cta-id").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitUntil { !shows("Welcome to Eltevio") && onMenu() }
    }

    /** The display name step takes a typed name and starts exploring. */
    @Test
    fun displayNameIsTypedAndStartsExploring() {
        compose.openCatalogueEntry("Onboarding: Display Name", inApp = true)
        compose.awaitUntil { shows("Display name rules") }
        compose.onNode(hasTestTag("beacon-field-input-id-display_name")).performTextInput("reader_42")
        assertTrue(shows("reader_42"))
        compose.onNodeWithTag("beacon-onboarding-display-name-cta-id").performClick()
        compose.awaitUntil { !shows("Display name rules") && onMenu() }
    }

    /** The subscription step shows the other plans on demand; continuing without one ends the page. */
    @Test
    fun subscriptionShowsOtherPlansAndContinuesWithout() {
        compose.openCatalogueEntry("Onboarding: Subscription", inApp = true)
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
        compose.openCatalogueEntry("Onboarding: Create account", inApp = true)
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
    fun welcomeBackClearsTheSignInErrorOnTypingAndEndsOnForgotPassword() {
        compose.openCatalogueEntry("Onboarding: Welcome back", inApp = true)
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

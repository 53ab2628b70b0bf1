package minotro.components

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The design catalogue's forgot-password page. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun displayed(text: String) = compose.onAllNodes(hasText(text)).run { (0 until fetchSemanticsNodes().size).any { get(it).isDisplayed() } }

    /** Cancel on the e-mail step leaves the flow, back on the catalogue's list. */
    @Test
    fun cancelOnTheEmailStepEndsThePage() {
        compose.openCatalogueEntry("Forgot Password")
        compose.awaitUntil { shows("Forgot password?") }
        compose.onNodeWithText("Cancel").performClick()
        compose.awaitUntil { !shows("Forgot password?") && compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Continue on the e-mail step turns the pager to the code step, which names the sample address. The e-mail page,
     * whose field keeps the focus, stays composed off screen, so the check is on what is displayed.
     */
    @Test
    fun continueOnTheEmailStepShowsTheCodeStep() {
        compose.openCatalogueEntry("Forgot Password")
        compose.awaitUntil { shows("Forgot password?") }
        compose.onNodeWithTag("beacon-field-input-id-forgot_password_email_field").performTextInput("reader@mail.example")
        compose.onNodeWithText("Continue").performClick()
        compose.awaitUntil { displayed("Enter the code we sent to xxx@xxx.com") && !displayed("Forgot password?") }
    }
}

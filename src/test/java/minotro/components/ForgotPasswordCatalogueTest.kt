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
import com.eltevio.android.start.StartApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The design catalogue's forgot-password page, as the debug screen's Design components opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ForgotPasswordCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun displayed(text: String) = compose.onAllNodes(hasText(text)).run { (0 until fetchSemanticsNodes().size).any { get(it).isDisplayed() } }

    /** Cancel on the e-mail step leaves the flow, back on the catalogue's list. */
    @Test
    fun cancelOnTheEmailStepEndsThePage() {
        compose.openCatalogueEntry("Forgot Password", inApp = true)
        compose.awaitUntil { shows("Forgot password?") }
        compose.onNodeWithText("Cancel").performClick()
        compose.awaitUntil { !shows("Forgot password?") && compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The displayed node of those that show [text] (pages turned away stay composed off screen). */
    private fun displayedNode(text: String) = compose.onAllNodes(hasText(text)).run { get((0 until fetchSemanticsNodes().size).first { get(it).isDisplayed() }) }

    /**
     * Continue on the e-mail step turns the pager to the code step, which names the address typed; its Continue
     * turns to the new password, whose Set password shows the success, whose Done ends the page. The pages turned
     * away, whose fields keep the focus, stay composed off screen, so the checks are on what is displayed.
     */
    @Test
    fun theStepsTurnFromEmailToCodeToNewPasswordToSuccess() {
        compose.openCatalogueEntry("Forgot Password", inApp = true)
        compose.awaitUntil { shows("Forgot password?") }
        compose.onNodeWithTag("beacon-field-input-id-forgot_password_email_field").performTextInput("reader@mail.example")
        compose.onNodeWithText("Continue").performClick()
        compose.awaitUntil { displayed("Enter the code we sent to reader@mail.example") && !displayed("Forgot password?") }
        compose.onNodeWithTag("beacon-field-input-id-forgot_password_verification_field").performTextInput("123456")
        displayedNode("Continue").performClick()
        compose.awaitUntil { displayed("Set a new password") && !displayed("Enter the code we sent to reader@mail.example") }
        compose.onNodeWithTag("beacon-field-input-id-forgot_password_new_password_field").performTextInput("n3w-Passw0rd")
        displayedNode("Set password").performClick()
        compose.awaitUntil { displayed("Your password has been saved and you are now signed in.") }
        displayedNode("Done").performClick()
        compose.awaitUntil { !shows("Set a new password") && compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
    }
}

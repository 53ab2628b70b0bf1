package minotro.components

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.compose.lambda.catalogueRow
import app.compose.lambda.openCatalogueEntry
import app.services.awaitUntil
import com.eltevio.android.start.StartApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The design catalogue's forgot-password page, opened from the app's debug screen: each step's action turns to the next. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordCatalogueTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** E-mail, code and new password lead to the success step, whose Done ends the page. */
    @Test
    @Config(application = StartApplication::class)
    fun emailCodeAndPasswordReachSuccess() {
        compose.openCatalogueEntry("Forgot Password", inApp = true)
        compose.awaitUntil { shows("Forgot password?") }
        compose.onNodeWithTag("beacon-field-input-id-forgot_password_email_field").performTextInput("reader@mail.example")
        compose.onNodeWithText("Continue").performClick()
        compose.awaitUntil { shows("Enter the code we sent to reader@mail.example") && !shows("Forgot password?") }
        compose.onNodeWithTag("beacon-field-input-id-forgot_password_verification_field").performTextInput("123456")
        compose.onNodeWithText("Continue").performClick()
        compose.awaitUntil { shows("Set a new password") && !shows("The code expires in 10 minutes") }
        compose.onNodeWithTag("beacon-field-input-id-forgot_password_new_password_field").performTextInput("Secret123")
        compose.onNodeWithText("Set password").performClick()
        compose.awaitUntil { shows("Password set") && !shows("Set a new password") }
        compose.onNodeWithText("Done").performClick()
        compose.awaitUntil { !shows("Password set") && compose.onAllNodes(catalogueRow("Buttons")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Cancel on the e-mail step leaves the flow, back on the catalogue's list. */
    @Test
    fun cancelOnTheEmailStepEndsThePage() {
        compose.openCatalogueEntry("Forgot Password")
        compose.awaitUntil { shows("Forgot password?") }
        compose.onNodeWithText("Cancel").performClick()
        compose.awaitUntil { !shows("Forgot password?") && compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
    }
}

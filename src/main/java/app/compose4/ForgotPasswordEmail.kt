package app.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.playersheet.BeaconInitialBase

/**
 * The field shows only the email passed in, so typed text appears only once the caller feeds the
 * value from onEmailChange back into email.
 */
@Composable
fun ForgotPasswordEmailScreen(
    email: String,
    onEmailChange: (String) -> Unit,
    onContinueClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = LocalSpacing.current

    // The tag is appended to the caller's modifier, so tests find this section whatever modifier
    // is passed.
    BeaconInitialBase(
        modifier = modifier.testTag("forgot_password_email_section-id"),
        header = { ForgotPasswordEmailHeader() },
        buttons = {
            BeaconButtons(
                primaryText = stringResource(R.string.forgot_password_continue_button),
                onPrimaryClick = onContinueClick,
                secondaryText = stringResource(R.string.shared_common_cancel),
                onSecondaryClick = onCancelClick,
                buttonsTag = "forgot_password_buttons"
            )
        },
        content = { _, _ ->
            ForgotPasswordEmailField(spacing, email, onEmailChange)
        }
    )
}

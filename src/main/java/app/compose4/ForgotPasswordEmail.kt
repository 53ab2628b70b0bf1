/*
 * Renders the first forgot-password step: a header, one email text field, and a continue/cancel
 * button pair, placed in BeaconInitialBase's header, content and footer slots. The screen keeps no
 * state of its own. The caller owns the email string and receives each edit through onEmailChange,
 * so the field shows only what the caller passes back. Continue and cancel clicks go unchanged to
 * the caller's lambdas.
 */
package app.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.ui.form.BeaconTextField
import app.ui.header.BeaconHeader
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import app.playersheet.BeaconInitialBase

@Composable
fun ForgotPasswordEmailScreen(
    email: String,
    onEmailChange: (String) -> Unit,
    onContinueClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Spacing is read once here and passed down, so the field's horizontal inset follows the
    // theme's screenPadding.
    val spacing = LocalSpacing.current

    // The section test tag is appended to the caller's modifier rather than replacing it, so UI
    // tests can find this section.
    BeaconInitialBase(
        modifier = modifier.testTag("forgot_password_email_section-id"),
        header = { ForgotPasswordEmailHeader() },
        footer = {
            BeaconButtons(
                primaryText = stringResource(R.string.forgot_password_continue_button),
                onPrimaryClick = onContinueClick,
                secondaryText = stringResource(R.string.shared_common_cancel),
                onSecondaryClick = onCancelClick,
                buttonsTag = "forgot_password_buttons"
            )
        },
        content = {
            ForgotPasswordEmailField(spacing, email, onEmailChange)
        }
    )
}

@Composable
private fun ForgotPasswordEmailHeader() {
    BeaconHeader(
        title = stringResource(R.string.forgot_password),
        titleTestTag = "forgot_password_email_title",
        subtitle = stringResource(R.string.forgot_password_description),
        subtitleTestTag = "forgot_password_email_subtitle",
    )
}

@Composable
private fun ForgotPasswordEmailField(spacing: BeaconSpacing, email: String, onEmailChange: (String) -> Unit) {
    BeaconTextField(
        value = email,
        onValueChange = onEmailChange,
        label = stringResource(R.string.email),
        placeholder = "forgot_password_email_field",
        modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.screenPadding),
    )
}

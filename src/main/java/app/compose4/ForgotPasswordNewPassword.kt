/*
 * Renders the set-new-password step of forgot password: a title-only header, a content column and
 * a single primary button. The column holds a prompt, a password field and the password rules. The
 * password value is hoisted: the caller supplies it and gets each edit through onPasswordChange.
 * onSetPasswordClick fires with no argument, so the caller reads the password from its own state.
 * The content composable is public and takes its own modifier, so it can be used apart from this
 * screen wrapper.
 */
package app.compose4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.R
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.designsystem.theme.BeaconTheme.LocalTypography
import app.designsystem.theme.BeaconTheme.LocalColors
import app.ui.form.BeaconPasswordRules
import app.ui.form.BeaconPasswordField
import app.playersheet.BeaconInitialBase
import app.ui.header.BeaconHeader

@Composable
fun ForgotPasswordNewPasswordScreen(
    password: String,
    onPasswordChange: (String) -> Unit,
    onSetPasswordClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BeaconInitialBase(
        modifier = modifier.testTag("forgot_password_new_password_section"),
        header = { ForgotPasswordNewPasswordHeader() },
        footer = {
            BeaconButtons(
                primaryText = stringResource(R.string.forgot_password_set_password_button),
                onPrimaryClick = onSetPasswordClick,
                secondaryText = null,
                onSecondaryClick = {},
            )
        },
        content = {
            ForgotPasswordNewPasswordContent(
                password = password,
                onPasswordChange = onPasswordChange
            )
        }
    )
}

@Composable
fun ForgotPasswordNewPasswordContent(
    password: String,
    onPasswordChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = LocalSpacing.current
    val typography = LocalTypography.current
    val colors = LocalColors.current

    // Padding comes after fillMaxWidth, so the column spans the full width and its children are
    // inset by screenPadding on both sides. spacedBy puts itemSpacing between the prompt, the
    // field and the rules.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.screenPadding),
        verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.forgot_password_new_password_prompt),
            modifier = Modifier.testTag("forgot_password_new_password_description"),
            color = colors.textPrimary,
            style = typography.body
        )

        BeaconPasswordField(
            value = password,
            onValueChange = onPasswordChange,
            label = stringResource(R.string.forgot_password_new_password_label),
            placeholder = "forgot_password_new_password_field",
            modifier = Modifier.fillMaxWidth()
        )

        // Only a test-tagged modifier is passed here; the typed password is not handed to this
        // component.
        BeaconPasswordRules(
            modifier = Modifier.testTag("forgot_password_password_rules")
        )
    }
}

@Composable
private fun ForgotPasswordNewPasswordHeader() {
    BeaconHeader(
        title = stringResource(R.string.forgot_password_new_password_title),
        titleTestTag = "forgot_password_new_password_title",
    )
}

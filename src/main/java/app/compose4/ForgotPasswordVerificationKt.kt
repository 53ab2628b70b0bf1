/*
 * Builds the verification step of a password reset. A private column shows a description that
 * includes the email, a code field, helper text and an underlined request-new-code action. The
 * public screen places that column in BeaconInitialBase with an empty header and a continue-button
 * footer. The code value and every action come in as parameters, with no state held here.
 */
@file:JvmName("ForgotPasswordVerificationKt")

package app.compose4

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import app.R
import app.ui.form.BeaconTextField
import app.designsystem.theme.BeaconTheme
import app.playersheet.BeaconInitialBase

/**
 * The field shows only verificationCode and sends every edit to onVerificationCodeChange. The
 * caller must write the new value back, or typed text will not appear.
 */
@Composable
private fun ForgotPasswordVerificationContent(
    email: String,
    verificationCode: String,
    onVerificationCodeChange: (String) -> Unit,
    onRequestNewCodeClick: () -> Unit
) {
    val spacing = BeaconTheme.spacing
    val typography = BeaconTheme.typography
    val colors = BeaconTheme.colors

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.screenPadding),
        verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // email is passed as the format argument of the description resource.
        Text(
            text = stringResource(R.string.forgot_password_verification_description, email),
            modifier = Modifier.testTag("forgot_password_verification_description"),
            color = colors.textPrimary,
            style = typography.body
        )
        BeaconTextField(
            value = verificationCode,
            onValueChange = onVerificationCodeChange,
            label = stringResource(R.string.forgot_password_verification_code_label),
            placeholder = "forgot_password_verification_field",
            modifier = Modifier.fillMaxWidth()
        )
        Text(
            text = stringResource(R.string.forgot_password_verification_helper),
            modifier = Modifier.testTag("forgot_password_verification_helper"),
            color = colors.textSecondary,
            style = typography.body
        )
        // Role.Button makes accessibility services announce this text as a button. The test tags
        // on each element let UI tests find them.
        Text(
            text = stringResource(R.string.forgot_password_request_new_code),
            modifier = Modifier
                .clickable(
                    role = Role.Button,
                    onClick = onRequestNewCodeClick
                )
                .testTag("forgot_password_request_new_code"),
            color = colors.textSecondary,
            style = typography.link.copy(textDecoration = TextDecoration.Underline)
        )
    }
}

/**
 * The section test tag is appended to the caller's modifier, so the caller's modifiers come first
 * in the chain.
 */
@Composable
fun ForgotPasswordVerificationScreen(
    email: String,
    verificationCode: String,
    onVerificationCodeChange: (String) -> Unit,
    onRequestNewCodeClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onSubmitClick is wired only to the footer's continue button, while the request-new-code
    // action stays inside the content column.
    BeaconInitialBase(
        modifier = modifier.testTag("forgot_password_verification_section"),
        header = {},
        content = {
            ForgotPasswordVerificationContent(
                email = email,
                verificationCode = verificationCode,
                onVerificationCodeChange = onVerificationCodeChange,
                onRequestNewCodeClick = onRequestNewCodeClick
            )
        },
        footer = {
            BeaconButtons(stringResource(R.string.forgot_password_continue_button), onSubmitClick, null, {})
        }
    )
}

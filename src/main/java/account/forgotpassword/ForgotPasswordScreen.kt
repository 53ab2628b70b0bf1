/*
 * Compose UI for asking for a password-reset email. ForgotPasswordScreen collects the view model's
 * result, email and loading flows and hands them to the scaffold body, while the top bar only gets
 * the action callback. It also listens for error events and shows each one as a short toast.
 * ForgotPasswordForm draws the email field, a description and the submit button, and
 * ForgotPasswordSuccess shows a single message.
 */
package account.forgotpassword

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.form.FormTextField
import designsystem.component.Button
import designsystem.icons.AppColors
import designsystem.icons.Spacing

@Composable
fun ForgotPasswordScreen(modifier: Modifier = Modifier, viewModel: ForgotPasswordViewModel = hiltViewModel(), action: () -> Unit) {
    val context = LocalContext.current

    // collectAsState makes the screen recompose each time a flow emits, so these three values
    // always show the view model's latest state.
    val result by viewModel.result.collectAsState()
    val email by viewModel.email.collectAsState()
    val loading by viewModel.loading.collectAsState()

    Scaffold(
        modifier = modifier,
        topBar = {
            ForgotPasswordContent(action)
        },
        content = { padding -> ForgotPasswordBody(viewModel, result, email, loading, padding) }
    )
    // Keying on Unit starts this collector once when the screen enters composition and keeps it
    // through recompositions, so each event produces one toast, not one per collector. The events
    // flow keeps no replay, so an event emitted while no collector is running is dropped.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            Toast.makeText(context, event.error.message, Toast.LENGTH_SHORT).show()
        }
    }
}


@Composable
fun ForgotPasswordForm(
    email: String,
    showError: Boolean,
    onEmailChange: (String) -> Unit,
    onSubmit: () -> Unit
) {
    // Used by the submit button to drop focus, which hides the keyboard before the request starts.
    val focusManager = LocalFocusManager.current
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The scroll and imePadding modifiers keep the field and button reachable when the
        // keyboard takes up part of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(horizontal = Spacing.mainMargin),
            verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
            horizontalAlignment = Alignment.Start
        ){
            // The clear callback empties the field by sending "" through onEmailChange.
            // supportingText is null unless showError is true, so the hint appears only in the
            // error case.
            FormTextField(
                value = email,
                onValueChange = onEmailChange,
                labelRes = R.string.email,
                keyboardType = KeyboardType.Email,
                callbacks = { onEmailChange("") },
                supportingText = stringResource(R.string.not_account_hint).takeIf { showError },
            )
            Text(stringResource(R.string.forgot_password_description),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.text, style = MaterialTheme.typography.bodySmall)
            // The button is enabled only when the email has a non-whitespace character, so "   "
            // leaves it disabled.
            Button(
                text = stringResource(R.string.send_verification_email),
                onClick = {
                    focusManager.clearFocus()
                    onSubmit()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.componentGap),
                enabled = email.isNotBlank()
            )
        }
    }
}

@Composable
fun ForgotPasswordSuccess(message: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.mainMargin),
        verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            message,
            color = AppColors.text,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/*
 * Renders the login screen: LoginScreen collects uiState and formState from LoginViewModel and
 * passes the form values to LoginForm, which reports edits as LoginFormEvent values through
 * onFieldChange and submits through viewModel.login. Link and social sign-in clicks skip the view
 * model and go to the caller as LoginEvent values. Back presses call viewModel.onBack and then
 * onSettings, while each emission on viewModel.events calls onBack. When the status is an
 * ErrorState, its message is shown as a short toast and onErrorShown is called.
 */
package app.auth3

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.form.FormTextField
import app.login.LoginErrorClick
import app.login.LoginEvent
import app.login.LoginForgotPasswordClick
import app.login.LoginOtpClick
import app.login.LoginRegisterClick
import designsystem.component.Button
import designsystem.icons.Spacing

@Composable
fun LoginForm(
    fields: LoginFormState,
    onFieldChange: (LoginFormEvent) -> Unit,
    onSubmit: () -> Unit,
    navigation: (LoginEvent) -> Unit,
) {
    // Read here so the sign-in click can clear focus from the text fields before submitting.
    val focusManager = LocalFocusManager.current
    // The sign-in button is enabled only when both fields hold text
    val isForm =
            !fields.email.isBlank() &&
                    !fields.password.isBlank()

    // The form scrolls vertically and gets IME padding, so it stays reachable while the keyboard
    // is open.
    Column(
        modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .padding(horizontal = Spacing.mainMargin),
        verticalArrangement = Arrangement.spacedBy(Spacing.xxSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // Typed text is reported as EmailChanged instead of being stored here, and the clear
        // callback reports EmailCleared.
        FormTextField(
            value = fields.email,
            onValueChange = { onFieldChange(LoginFormEvent.EmailChanged(it)) },
            labelRes = R.string.email,
            keyboardType = KeyboardType.Email,
            callbacks = { onFieldChange(LoginFormEvent.EmailCleared) }
        )

        // This field follows the email field's pattern with PasswordChanged and PasswordCleared,
        // and it passes ImeAction.Done because it is the last input.
        FormTextField(
            value = fields.password,
            onValueChange = { onFieldChange(LoginFormEvent.PasswordChanged(it)) },
            labelRes = R.string.password,
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            callbacks = { onFieldChange(LoginFormEvent.PasswordCleared) }
        )

        // This link goes straight to the caller as LoginForgotPasswordClick and does not reach the
        // view model.
        Text(
            text = stringResource(R.string.forgot_password),
            modifier =
            Modifier
                    .align(Alignment.End)
                    .clickable {
                        navigation.invoke(
                            LoginForgotPasswordClick
                        )
                    },
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.primary
        )

        // The button is enabled only while isForm is true, so a password of only spaces counts as
        // blank and keeps it disabled. A click clears focus first and then calls onSubmit.
        Button(
            text = stringResource(R.string.action_sign_in),
            onClick = {
                focusManager.clearFocus()
                onSubmit()
            },
            modifier =
            Modifier.fillMaxWidth().padding(
                top = Spacing.xSmall,
                bottom = Spacing.small
            ),
            enabled = isForm,
        )

        // clickable comes after padding, so the bottom padding lies outside the tappable area.
        Text(
            text = stringResource(R.string.sign_up),
            modifier =
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = Spacing.small)
                    .clickable {
                        navigation.invoke(LoginRegisterClick)
                      },
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.primary
        )

        // The continue-without-account link sends LoginErrorClick to the caller.
        Text(
            text = stringResource(R.string.action_continue_without_account),
            modifier =
            Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = Spacing.small)
                    .clickable {
                        navigation.invoke(
                            LoginErrorClick
                        )
                    },
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.primary
        )

        // This button has no enabled condition, so it works even while both fields are empty.
        Button(
            text = stringResource(R.string.action_social_sign_in),
            onClick = {
                navigation.invoke(
                    LoginOtpClick
                )
            },
            modifier =
                Modifier.fillMaxWidth().padding(
                    top = Spacing.xSmall,
                    bottom = Spacing.small
                ),
        )
    }
}

@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    viewModel: LoginViewModel = hiltViewModel(),
    navigation: (LoginEvent) -> Unit,
    onBack: () -> Unit,
    onSettings: () -> Unit,
) {
    // The context is kept for the error toast at the end.
    val context: Context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val formState by viewModel.formState.collectAsState()

    // Both system back and the top bar back use this lambda, which calls viewModel.onBack before
    // onSettings.
    val onBackPressed: () -> Unit = {
        viewModel.onBack()
        onSettings.invoke()
    }

    // This replaces the default back behaviour with onBackPressed.
    BackHandler { onBackPressed() }

    // Collection restarts only if the events flow instance changes, and every emission calls
    // onBack whatever its value.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect {
            onBack.invoke()
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            LoginTopBar(
                uiState = uiState,
                onBack = onBackPressed,
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Field values come from formState, not uiState. Edits go back to the view model as
            // events.
            LoginForm(
                fields = formState,
                onFieldChange = viewModel::onFieldChange,
                onSubmit = viewModel::login,
                navigation = navigation,
            )
        }
    }

    // error is null unless the status is an ErrorState.
    val error: Throwable? = (uiState.status as? ErrorState)?.error

    // The effect is keyed on the Throwable itself, so it runs again only when a different error
    // instance appears.
    LaunchedEffect(error) {
        error?.let {
            // A null message becomes an empty toast text.
            Toast.makeText(context, error.message.orEmpty(), Toast.LENGTH_SHORT).show()
            viewModel.onErrorShown()
        }
    }
}

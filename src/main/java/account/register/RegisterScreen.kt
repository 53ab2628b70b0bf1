/*
 * Compose UI for account registration: RegisterScreen collects two StateFlows from
 * RegisterViewModel, the form input and the request state, and shows either an error panel or
 * RegisterForm. The form is stateless. Each field edit sends a copy-transform of RegisterUserInput
 * back to updateRegisterState instead of a whole new value. One-off outcomes arrive separately on
 * viewModel.events, collected in a LaunchedEffect. There, Success calls the navigation callback
 * and ShowError shows a toast. Registration can only be triggered while both agreement boxes are
 * checked.
 */
package account.register

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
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
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.form.FormTextField
import app.util5.getErrorMessage
import designsystem.component.Button
import designsystem.icons.Spacing
import identity.RegisterUserInput
import kotlinx.coroutines.flow.collectLatest

/**
 * A reusable checkbox with a tappable text label.
 */
@Composable
fun AgreementCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    onCheckedChange: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    // The checkbox and the label take separate click handlers, so tapping the text runs onClick
    // and does not toggle the box.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(
            text = text,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.clickable { onClick() },
        )
    }
}

/**
 * Stateless registration form scrolled above the keyboard. Tapping a checkbox label opens its
 * link; the register button clears focus before registering.
 */
@Composable
fun RegisterForm(
    data: RegisterUserInput,
    termsLink: String,
    privacyLink: String,
    onFormUpdate: ((RegisterUserInput) -> RegisterUserInput) -> Unit,
    isEnabled: Boolean,
    register: () -> Unit,
) {
    // The context is read here because the click lambdas below run outside composition, where
    // LocalContext.current cannot be read; they need it to launch the Custom Tab.
    val currentContext = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Scrolling is applied before imePadding so the lower fields and the button can still be
    // scrolled into view above the keyboard inset.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(horizontal = Spacing.mainMargin),
        verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
        horizontalAlignment = Alignment.Start,
    ) {
        // The callbacks lambda resets only this field to an empty string, leaving the rest of the
        // input untouched.
        FormTextField(
            value = data.email,
            onValueChange = { value -> onFormUpdate { it.copy(email = value) } },
            labelRes = R.string.field_email_address,
            keyboardType = KeyboardType.Email,
            callbacks = { onFormUpdate { it.copy(email = "") } },
        )
        FormTextField(
            value = data.password,
            onValueChange = { value -> onFormUpdate { it.copy(password = value) } },
            labelRes = R.string.field_password,
            keyboardType = KeyboardType.Password,
            callbacks = { onFormUpdate { it.copy(password = "") } },
        )
        FormTextField(
            value = data.firstName,
            onValueChange = { value -> onFormUpdate { it.copy(firstName = value) } },
            labelRes = R.string.field_first_name,
            callbacks = { onFormUpdate { it.copy(firstName = "") } },
        )
        // Only this last field sets ImeAction.Done; the earlier fields use whatever FormTextField
        // defaults to.
        FormTextField(
            value = data.lastName,
            onValueChange = { value -> onFormUpdate { it.copy(lastName = value) } },
            labelRes = R.string.field_last_name,
            imeAction = ImeAction.Done,
            callbacks = { onFormUpdate { it.copy(lastName = "") } },
        )
        // Toggling the box only updates isTermsAccepted; tapping the label opens termsLink in a
        // Custom Tab and leaves the checked state as it is.
        AgreementCheckbox(
            text = stringResource(R.string.field_label_terms_conditions),
            checked = data.isTermsAccepted,
            onCheckedChange = { checked -> onFormUpdate { it.copy(isTermsAccepted = checked) } },
            onClick = { CustomTabsIntent.Builder().build().launchUrl(currentContext, Uri.parse(termsLink)) },
        )
        AgreementCheckbox(
            text = stringResource(R.string.field_label_privacy),
            checked = data.isPrivacyAccepted,
            onCheckedChange = { checked -> onFormUpdate { it.copy(isPrivacyAccepted = checked) } },
            onClick = { CustomTabsIntent.Builder().build().launchUrl(currentContext, Uri.parse(privacyLink)) },
        )
        // Focus is cleared first so the field being edited loses focus before register runs.
        Button(
            text = stringResource(R.string.button_register),
            onClick = {
                focusManager.clearFocus()
                register()
            },
            enabled = isEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Spacing.componentGap, bottom = Spacing.small),
        )
    }
}

/**
 * Registration screen. Shows the registration form for [AuthViewModel], surfaces errors as
 * toasts and calls [onRegisterSuccess] once registration succeeds.
 */
@Composable
fun RegisterScreen(
    modifier: Modifier = Modifier,
    viewModel: RegisterViewModel = hiltViewModel(),
    onAccountBack: () -> Unit,
    onRegisterSuccess: () -> Unit,
) {
    // This context is captured during composition for the toast inside the LaunchedEffect
    // coroutine below.
    val currentContext = LocalContext.current

    // Here authState holds the form input taken from formState, while loginState holds the request
    // state taken from the view model's authState.
    val authState by viewModel.formState.collectAsState()
    val loginState by viewModel.authState.collectAsState()

    Scaffold(
        modifier = modifier,
        topBar = {
            RegisterScreenContent(
                onBack = onAccountBack,
            )
        },
    ) { innerPadding ->
        when {
            (loginState is RegisterRequestState.Error) -> {
                // A null error falls back to a generic Exception so getErrorMessage always has
                // something to format.
                val error = (loginState as RegisterRequestState.Error).error ?: Exception("An unknown error occurred")
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    // Retry and cancel both call clearLoginState. The form is shown again only
                    // once loginState is no longer Error.
                    GLErrorComponent(
                        modifier = Modifier.padding(Spacing.xxxLarge),
                        message = error.getErrorMessage(LocalContext.current),
                        onRetry = { viewModel.clearLoginState() },
                        onCancel = { viewModel.clearLoginState() },
                    )
                }
            }

            else -> {
                // The button is enabled only when both agreements are accepted; for example, terms
                // true and privacy false gives isEnabled false. updateRegisterState is passed as a
                // function reference that receives each field's transform.
                RegisterForm(
                    data = authState,
                    termsLink = viewModel.termsLink,
                    privacyLink = viewModel.privacyLink,
                    onFormUpdate = viewModel::updateRegisterState,
                    isEnabled = authState.isTermsAccepted && authState.isPrivacyAccepted,
                    register = { viewModel.register() },
                )
            }
        }
    }

    // With a Unit key the collector starts once when the screen enters composition and is
    // cancelled when it leaves, so it is not restarted on recomposition.
    LaunchedEffect(Unit) {
        // collectLatest cancels handling of an earlier event when a newer one arrives; both
        // handlers here finish immediately.
        viewModel.events.collectLatest { event ->
            when (event) {
                // onRegisterSuccess runs once for each Success event received.
                RegisterState.Success -> onRegisterSuccess()

                is RegisterState.ShowError -> {
                    // The message comes from getErrorMessage using the context captured above,
                    // shown for Toast.LENGTH_SHORT.
                    Toast.makeText(
                        currentContext,
                        event.error.getErrorMessage(currentContext),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }
}

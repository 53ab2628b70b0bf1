/*
 * Draws the forgot-password screen in two parts: a top bar whose back button calls the caller's
 * onBack, and a body chosen from the current result. Until that result is a Success, the body
 * shows the email form wired to the view model's change and send handlers. A Success swaps the
 * form for the server's message.
 */
package account.forgotpassword

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R

/**
 * The forgot-password screen's top bar: its title and a back button.
 */
@Composable
fun ForgotPasswordContent(onBack: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.forgot_password)) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
            }
        },
    )
}

/**
 * The screen's body: the email form until the reset link is sent, then the server's message.
 */
@Composable
fun ForgotPasswordBody(
    viewModel: ForgotPasswordViewModel,
    result: ForgotPasswordResult,
    email: String,
    loading: Boolean,
    padding: PaddingValues,
) {
    // Every result other than Success, FormShown included, lands on the form.
    when (result) {
        is Success -> ForgotPasswordSuccess(result.message)
        else -> androidx.compose.foundation.layout.Box(Modifier.padding(padding)) {
            // Only this branch takes the scaffold padding, and showError is passed as false.
            ForgotPasswordForm(
                email = email,
                showError = false,
                onEmailChange = viewModel::onEmailChange,
                onSubmit = viewModel::sendResetLink,
            )
        }
    }
}

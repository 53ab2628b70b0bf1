/*
 * Supplies two parts of the register screen: a top bar whose back button calls onBack, and an
 * error panel showing a message above retry and cancel buttons. Both only draw and pass clicks to
 * the given callbacks; neither holds state.
 */
package account.register

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R

/**
 * The register screen's top bar: its title and a back button.
 */
@Composable
fun RegisterScreenContent(onBack: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(R.string.sign_up)) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
            }
        },
    )
}

/**
 * The error shown in place of the register form, with retry and cancel.
 */
@Composable
fun GLErrorComponent(
    modifier: Modifier = Modifier,
    message: String,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
) {
    // Centring the children keeps the message and the button row on one vertical axis, whatever
    // their widths.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message)
        // Retry is placed before cancel, so in a left-to-right layout it sits on the left.
        Row {
            TextButton(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
            TextButton(onClick = onCancel) { Text(stringResource(R.string.action_cancel)) }
        }
    }
}

/*
 * Shows an account initialization failure either as a non-dismissible alert dialog or as dialog
 * content centered on a full screen, each offering retry and exit. Retry is supplied by the
 * caller, or in the view-model overload is routed to InitializationViewModel.retry(). Exit
 * finishes the hosting activity.
 */
package activity

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.AlertDialog
import app.ui.components.DialogContent
import ui.InitializationViewModel

@Composable
fun InitializationErrorDialog(
    onRetry: () -> Unit
) {
    // This is null when no activity hosts the composition, and then dismissing does nothing.
    val activity = LocalActivity.current
    val context = stringResource(R.string.io_mobile_android_account_initialization_error_detail)
    val topText = stringResource(R.string.io_mobile_android_account_initialization_error)
    val negativeText = stringResource(R.string.io_mobile_android_account_initialization_exit)
    val positiveText = stringResource(R.string.io_mobile_android_account_initialization_retry)
    // The retry label goes in as bottomText with onRetry as the confirmation, and a dismiss
    // request closes the activity instead of hiding the dialog.
    AlertDialog(
        show = true,
        dismissible = false,
        context = context,
        topText = topText,
        bottomText = positiveText,
        negativeText = negativeText,
        onDismissRequest = { activity?.finish() },
        onConfirmation = onRetry
    )
}

/**
 * The view model is scoped to the activity, so every caller in that activity shares one
 * InitializationViewModel; the cast throws if the host is missing or is not a ComponentActivity.
 */
@Composable
fun InitializationErrorScreen(
    modifier: Modifier = Modifier,
    viewModel: InitializationViewModel = hiltViewModel(LocalActivity.current as ComponentActivity)
) {
    InitializationErrorScreen(
        onRetry = { viewModel.retry() },
        modifier = modifier
    )
}

@Composable
fun InitializationErrorScreen(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This Box always fills the screen to center its content; the caller's modifier goes to
    // DialogContent instead.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val activity = LocalActivity.current
        // Arguments are positional, so they must keep DialogContent's parameter order: retry
        // button, modifier, exit button, title, detail, then null.
        DialogContent(
            {
                TextButton(onClick = onRetry) {
                    Text(stringResource(R.string.io_mobile_android_account_initialization_retry))
                }
            },
            modifier,
            {
                TextButton(onClick = { activity?.finish() }) {
                    Text(stringResource(R.string.io_mobile_android_account_initialization_exit))
                }
            },
            { Text(stringResource(R.string.io_mobile_android_account_initialization_error)) },
            { Text(stringResource(R.string.io_mobile_android_account_initialization_error_detail)) },
            null
        )
    }
}

package app.util5

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/**
 * The community sheet's sign-in prompt (a comment action that needs a signed-in user): shown while [visible];
 * its sign-in button calls [onConfirm], its cancel and a dismiss call [onDismiss].
 */
@Composable
fun dialogHost(visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.community_sign_in)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.community_cancel)) } },
        text = { Text(stringResource(R.string.community_sign_in_prompt)) },
    )
}

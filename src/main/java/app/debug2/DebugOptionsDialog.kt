/*
 * Shows an alert dialog with one text field and hands the typed text to the caller when the user
 * confirms. Visibility follows the enabled parameter. Closing goes through the caller's dismiss
 * callback, because the dialog keeps no visibility state of its own.
 */
package app.debug2

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.R
import app.ui.components.alertDialog

@Composable
fun DebugOptionsDialog(
    enabled: Boolean,
    onDismissButtonClick: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // Plain remember keeps the text only while the composable stays in composition, so the text is
    // lost on a configuration change.
    var textState by remember { mutableStateOf("") }
    // The effect reruns only when enabled changes, and only a change to true clears the text, so a
    // reopened dialog starts empty instead of showing the last input.
    LaunchedEffect(enabled) {
        if (enabled) {
            textState = ""
        }
    }

    // The typed text reaches onConfirm through the OK button and the keyboard's Done action.
    alertDialog(
        visible = enabled,
        dismissible = true,
        title = "",
        dismissButtonText = stringResource(R.string.generic_button_text_close),
        confirmLabel = stringResource(R.string.generic_button_text_ok),
        onDismissButtonClick = onDismissButtonClick,
        onConfirm = { onConfirm(textState) },
        containerColor = MaterialTheme.colorScheme.primary,
        textColor = MaterialTheme.colorScheme.onPrimary,
        content = {
            TextField(
                value = textState,
                onValueChange = { textState = it },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onConfirm(textState) })
            )
        }
    )
}

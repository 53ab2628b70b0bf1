/*
 * Holds one confirmation dialog composable that delegates to the app's alertDialog.
 */
package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components.alertDialog

object HttpClientSource {
    /** A yes/no dialog over alertDialog: OK confirms, Close (or back) dismisses. */
    @Composable
    fun ConfirmDialog(visible: Boolean, onDismissButtonClick: () -> Unit, onConfirm: () -> Unit) {
        // visible is passed straight through, so whether the dialog shows is decided by the
        // caller's state, not here.
        alertDialog(
            visible = visible,
            dismissible = true,
            title = "",
            confirmLabel = stringResource(R.string.generic_button_text_ok),
            dismissButtonText = stringResource(R.string.generic_button_text_close),
            onDismissButtonClick = onDismissButtonClick,
            onConfirm = onConfirm,
        )
    }
}

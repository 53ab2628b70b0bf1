/*
 * Shows the content API URL choices inside an alert dialog that calls onDismiss on dismissal; the
 * list, the current selection and the selection callback pass straight through to
 * ContentApiSelector.
 */
package app.settings.debug

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.alertDialog

@Composable
fun ContentApiDialog(
    urlSelection: List<ContentApiUrl>,
    selectedIndex: Int?,
    onDismiss: () -> Unit,
    onSelected: (Int) -> Unit
) {
    alertDialog(
        true,
        true,
        title = stringResource(2131951961),
        confirmButtonText = stringResource(2131951947),
        onDismissCallback = onDismiss
    ) {
        ContentApiSelector(
            options = urlSelection,
            selectedIndex = selectedIndex,
            onSelected = onSelected
        )
    }
}

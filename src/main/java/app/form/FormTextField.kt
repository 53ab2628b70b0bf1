/*
 * Wraps the design-system TextField for form entry: it resolves the label from a string resource,
 * stretches the field to full width and builds keyboard options from the given type and IME
 * action.
 */
package app.form

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import designsystem.component.TextField

@Composable
fun FormTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    @StringRes labelRes: Int,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
    callbacks: () -> Unit,
    supportingText: String? = null,
) {
    val label = stringResource(labelRes)
    // The callbacks lambda becomes the clear handler, and a non-null supportingText is shown as
    // error text.
    TextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        errorText = supportingText,
        modifier = modifier.fillMaxWidth(),
        onValueClear = callbacks,
        keyboardOptions = KeyboardOptions(
            capitalization = if (keyboardType == KeyboardType.Text) {
                KeyboardCapitalization.Words
            } else {
                KeyboardCapitalization.None
            },
            autoCorrectEnabled = false,
            keyboardType = keyboardType,
            imeAction = imeAction,
        ),
    )
}

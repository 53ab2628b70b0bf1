/*
 * Draws a labelled single-line text field with an optional info mark and error text. The
 * placeholder is never shown as a hint; it only builds the test tags of the info mark, the input
 * and the error text. The field keeps its own state for whether the tooltip popup is open: the
 * mark's tap sets it and the popup's dismiss callback clears it. The red error look follows from
 * the supporting text alone.
 */
package app.ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.clickable
import androidx.compose.ui.text.input.VisualTransformation
import app.designsystem.theme.BeaconTheme

/**
 * The Beacon fields' common body: a label (with an info mark that opens the tooltip, when there is
 * one), the single-line input tagged with the placeholder id, and the supporting (error) text below.
 */
@Composable
internal fun FormField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String?,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    tooltip: Tooltip? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    enabled: Boolean = true,
    trailingIcon: @Composable () -> Unit = {},
) {
    // A null placeholder gives "", so the tags then end in "-id-".
    val id = placeholder.orEmpty()
    // Starts false each time the field enters composition, so an open tooltip is not kept once the
    // field leaves it.
    var tooltipShown by remember { mutableStateOf(false) }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.xsmall)) {
        Row {
            Text(label, color = BeaconTheme.colors.textPrimary)
            if (tooltip != null) {
                Box {
                    // onClickLabel gives screen readers tooltip.content as the tap's action; the
                    // tap itself only opens the popup.
                    Text(" ⓘ", Modifier.clickable(role = Role.Button, onClickLabel = tooltip.content) { tooltipShown = true }.testTag("beacon-field-tooltip-id-$id"))
                    if (tooltipShown) BeaconFieldTooltipPopup(tooltip.text, id, { tooltipShown = false })
                }
            }
        }
        // isError is true whenever supportingText is non-null, even when it is an empty string, so
        // the input's error look and the error text below always appear together.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.testTag("beacon-field-input-id-$id"),
            enabled = enabled,
            singleLine = true,
            isError = supportingText != null,
            trailingIcon = trailingIcon,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
        )
        if (supportingText != null) {
            Text(supportingText, Modifier.testTag("beacon-field-error-id-$id"), color = BeaconTheme.colors.statusError)
        }
    }
}

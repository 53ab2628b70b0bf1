/*
 * Shows a ClearTrailingIcon for a form field only when the receiver reports the field as enabled
 * and the label is non-empty, handing the icon the tooltip text and a dismiss callback.
 */
package app.ui.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class BeaconFieldSlot(
    private val variant: Int, // 0: text field, otherwise: year field
    private val label: String,
    private val tooltipText: String?,
    private val onTooltipDismiss: (String) -> Unit,
) {
    @Composable
    operator fun BooleanStateHolder.invoke() {
        // Both variant branches check the same condition and build the same icon.
        when (variant) {
            0 -> { // Text field
                if (enabled && label.isNotEmpty()) {
                    // Keyed on onTooltipDismiss, so the wrapper that calls it with an empty string
                    // is rebuilt only when that callback changes.
                    val onDismissLambda = remember(onTooltipDismiss) {
                        { onTooltipDismiss("") }
                    }
                    ClearTrailingIcon(
                        tooltipText = tooltipText,
                        onTooltipDismiss = onDismissLambda
                    )
                }
            }
            else -> { // Year field
                if (enabled && label.isNotEmpty()) {
                    val onDismissLambda = remember(onTooltipDismiss) {
                        { onTooltipDismiss("") }
                    }
                    ClearTrailingIcon(
                        tooltipText = tooltipText,
                        onTooltipDismiss = onDismissLambda
                    )
                }
            }
        }
    }
}

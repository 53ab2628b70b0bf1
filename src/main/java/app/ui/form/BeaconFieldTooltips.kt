/*
 * Shows a field tooltip in a focusable popup that closes on back press or on a tap outside,
 * calling onDismiss. BeaconFieldTooltipPopup converts the theme's vertical padding to whole pixels
 * and passes it to PopupOffsetPositionProvider for placement. Inside the popup it draws
 * TooltipCallout: a width-capped themed box holding the text, above a fixed-height Canvas strip,
 * both aligned to the end edge.
 */
package app.ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme.LocalSpacing

/**
 * Caps the width of the text box; longer text wraps inside it.
 */
private val tooltipMaxWidth = 255.dp
private val calloutHeight = 9.5.dp

@Composable
fun BeaconFieldTooltipPopup(
    text: String,
    tooltipId: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacing = LocalSpacing.current
    val density = LocalDensity.current
    // roundToPx turns the dp value into whole pixels for the current density, so 12dp at density 2
    // gives 24.
    val verticalPadding = density.run { spacing.verticalPadding.roundToPx() }
    // Keyed on the pixel value, so the provider is recreated only when a change in padding or
    // density changes that number.
    val popupPositionProvider = remember(verticalPadding) {
        PopupOffsetPositionProvider(verticalPadding)
    }

    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
            TooltipCallout(
                text = text,
                tooltipId = tooltipId,
                modifier = modifier
            )
        }

}

@Composable
fun TooltipCallout(
    text: String,
    tooltipId: String,
    modifier: Modifier
) {
    val spacing = BeaconTheme.spacing

    // The caller's modifier is applied here, on the callout column, not on the Popup.
    Column(
        modifier = modifier
            .wrapContentSize()
            .testTag(tag = "beacon-field-tooltip-id-$tooltipId"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Box(
            modifier = Modifier
                .widthIn(max = tooltipMaxWidth)
                .background(BeaconTheme.colors.tooltipBackground,BeaconTheme.shapes.tooltip)
                .padding(spacing.calloutPadding),
            contentAlignment = Alignment.TopStart,
            content = {
                Text(
                    text = text,
                    color = BeaconColorPalette.tooltipText,
                    style = BeaconTheme.typography.bodyMdMediumSansSerif
                )
            }
        )
        // Because the column aligns children to its end, padding(end = 52.dp) sets this strip 52dp
        // in from that edge.
        Canvas(
            modifier = Modifier
                .padding(end = 52.dp)
                .width(spacing.calloutWidth)
                .height(calloutHeight),
        ) {

        }
    }
}

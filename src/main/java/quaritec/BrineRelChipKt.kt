/*
 * Draws a small chip whose colours, outline, padding and leading marker all depend on which
 * PromoChipStyle variant is passed in. Each property is chosen by its own when over Live, Replay
 * and Ribbon, and the results feed one Row that fills the shape and shows the style's text.
 */
package quaritec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconColorPalette
import app.designsystem.theme.BeaconTheme
import ui.components.BrineRelDefaults

@Composable
internal fun BrineRelChip(
    style: PromoChipStyle,
    modifier: Modifier = Modifier,
) {
    // Live and Ribbon take their fill from theme colours, while Replay uses a fixed palette
    // colour.
    val backgroundColor =
        when (style) {
            is Live -> BeaconTheme.colors.sheetDefault
            is Replay -> BeaconColorPalette.ReplayBackground
            is Ribbon -> BeaconTheme.colors.ribbonBackground
        }
    // Only Ribbon supplies its own text colour, and the Live dot below reuses this colour.
    val contentColor =
        when (style) {
            is Live -> BeaconTheme.colors.textDisabled
            is Replay -> BeaconTheme.colors.surfaceBase
            is Ribbon -> style.contentColor
        }
    // Live and Replay share a plain rounded rectangle, while Ribbon gets the notched RibbonShape
    // with an xs notch.
    val shape =
        when (style) {
            is Live, is Replay ->
                RoundedCornerShape(BeaconTheme.spacing.sm)
            is Ribbon ->
                RibbonShape(
                    cornerRadius = BeaconTheme.spacing.sm,
                    notchDepth = BeaconTheme.spacing.xs,
                )
        }
    // Ribbon pads unevenly, with md at the start and lg at the end, while the other variants use
    // sm horizontal and xs vertical padding.
    val padding =
        when (style) {
            is Ribbon ->
                PaddingValues(
                    start = BeaconTheme.spacing.md,
                    top = BeaconTheme.spacing.xs,
                    end = BeaconTheme.spacing.lg,
                    bottom = BeaconTheme.spacing.xs,
                )
            else ->
                PaddingValues(
                    horizontal = BeaconTheme.spacing.sm,
                    vertical = BeaconTheme.spacing.xs,
                )
        }

    // Background comes before padding, so the fill covers the padded area and the content sits
    // inset inside the shape.
    Row(
        modifier =
            modifier
                .background(backgroundColor, shape)
                .padding(padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Live chips get an xs filled circle in the content colour, then an xs gap before the
        // text.
        if (style is Live) {
            Box(
                modifier =
                    Modifier
                        .size(BeaconTheme.spacing.xs)
                        .background(contentColor, CircleShape),
            )
            Spacer(Modifier.size(BeaconTheme.spacing.xs))
        }
        Text(
            text = style.text,
            color = contentColor,
            style = BrineRelDefaults.timeStateChipStyle(),
        )
    }
}

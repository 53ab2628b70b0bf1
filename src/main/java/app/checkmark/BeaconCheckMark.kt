package app.checkmark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

/**
 * Beacon AI Related Check Mark Showing as Beacon Theme Branding
 * @property modifier The modifier to be applied to the composable
 * @property size The size of the checkmark
 * @property iconSize The size of the icon
 * @property backgroundColor The background color of the checkmark
 * @property iconColor The tint color of the icon
 */
@Composable
fun BeaconCheckMark(
    modifier: Modifier = Modifier,
    size: Dp = 33.dp,
    iconSize: Dp = 16.dp,
    backgroundColor: Color = BeaconTheme.colors.progressDefault,
    iconColor: Color = BeaconTheme.colors.surfaceSunken,
) {
    // The clip comes before background so the fill takes the clipped shape. A size set in the
    // caller's modifier comes first in the chain, so it wins over the size parameter.
    Box(
        modifier = modifier
            .clip(BeaconTheme.shape.full)
            .background(backgroundColor)
            .size(size),
        contentAlignment = Alignment.Center
    ) {
        // The icon is centered and decorative. The defaults leave an 8.5dp margin on each side:
        // (33 - 16) / 2.
        Icon(
            painter = painterResource(id = R.drawable.beacon_ai_ic_checkmark_filled_20),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = iconColor,
        )
    }
}

/*
 * Draws a circular, clickable button backdrop of buttonSize, with the icon content placed in an
 * inner box of iconSize. The background is the caller's color when one is given; otherwise it
 * depends on the current window width class.
 */
package app.ui.playercontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors
import app.designsystem.layout.rememberWindowInfo
import windowinfo.CompactSize
import windowinfo.MediumSize

@Composable
@JvmName("VideoButtonContainer")
fun VideoButtonContainer(
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    buttonSize: Dp = 48.dp,
    iconSize: Dp = 24.dp,
    backgroundColor: Color? = null,
    icon: @Composable () -> Unit
) {
    // With no backgroundColor, compact and medium widths get a faint tint at 10% alpha, and every
    // other width class gets a different color at 60% alpha.
    val background = backgroundColor ?: when (rememberWindowInfo().screenWidthInfo) {
        CompactSize, MediumSize -> AppColors.compactButtonContainer.copy(alpha = 0.1f)
        else -> AppColors.expandedButtonContainer.copy(alpha = 0.6f)
    }

    // Clip comes before background and clickable, so the fill and the click indication are drawn
    // inside the circle rather than the square bounds.
    Box(
        modifier = modifier
            .size(buttonSize)
            .clip(CircleShape)
            .background(background)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The outer box centers this iconSize box, so the defaults 48dp and 24dp leave 12dp on
        // each side; the icon itself is placed at the top-start of that box.
        Box(modifier = Modifier.size(iconSize), contentAlignment = Alignment.TopStart) {
            icon()
        }
    }
}

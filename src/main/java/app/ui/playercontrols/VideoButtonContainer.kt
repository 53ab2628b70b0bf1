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

@Composable
@JvmName("VideoButtonContainer")
fun VideoButtonContainer(
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    size: Dp = 48.dp,
    iconSize: Dp = 24.dp,
    tint: Color? = null,
    content: @Composable () -> Unit
) {
    // A non-null tint replaces the width-based background entirely, so the alpha values below
    // apply only when tint is null.
    val backgroundColor = tint ?: when (rememberWindowInfo().widthClass) {
        // Compact and Medium windows share a faint 0.1 alpha, while Expanded uses 0.6.
        WindowWidthSizeClass.Compact, WindowWidthSizeClass.Medium -> AppColors.compactButtonContainer.copy(alpha = 0.1f)
        WindowWidthSizeClass.Expanded -> AppColors.expandedButtonContainer.copy(alpha = 0.6f)
    }

    // Clipping before background and clickable draws both the fill and the press indication as a
    // circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Content gets a fixed iconSize box, centered in the button, and is aligned to its
        // top-start corner.
        Box(modifier = Modifier.size(iconSize), contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

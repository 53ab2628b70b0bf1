package app.ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.designsystem.theme.Typography2
import app.ui.loading.BeaconLoadingIndicator

@Composable
fun RowScope.BeaconButtonContent(
    showIcon: Boolean,
    color: Color,
    text: String,
    typography: Typography2,
) {
    // The indicator replaces the label instead of overlaying it, so the button's width can change
    // while loading.
    if (showIcon) {
        BeaconLoadingIndicator(
            size = 24.dp,
            color = color,
        )
    } else {
        Text(
            text = text,
            style = typography.labelMdBold,
        )
    }
}

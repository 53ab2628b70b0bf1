/*
 * Fills a button's row with either a loading indicator or its text label, depending on the flag.
 */
package app.ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTypography
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui.loading.BeaconLoadingIndicatorKt

@Composable
fun RowScope.BeaconButtonContent(
    showIcon: Boolean,
    color: Color,
    text: String,
    typography: BeaconTypography,
) {
    if (showIcon) {
        // Calls the indicator directly on its file class, passing a size value of 24, the color's
        // packed bits as a Long and the current composer.
        BeaconLoadingIndicatorKt.BeaconLoadingIndicator(
            24.dp.value, 0,
            color.value.toLong(), currentComposer, Modifier
        )
    } else {
        Text(
            text = text,
            style = typography.labelMdBold,
        )
    }
}

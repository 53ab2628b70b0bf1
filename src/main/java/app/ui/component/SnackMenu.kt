/*
 * Renders a horizontally scrolling row of clickable text items, one per list element, each
 * labelled with the element's toString(). A tap passes that same element, not its text, back
 * through onSnackMenuClick. The text style is picked from the device type reported by
 * rememberWindowInfo.
 */
package app.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.snackMenuItem
import app.designsystem.layout.DeviceType
import app.designsystem.layout.rememberWindowInfo

// Simple content function - no default values here
@Composable
fun SnackMenuComponent(
    list: ArrayList<Any>,
    modifier: Modifier,
    onSnackMenuClick: (Any) -> Unit
) {
    val windowInfo = rememberWindowInfo()
    // TV devices use the snackMenuItem style; every other device type falls back to titleLarge.
    val navItemStyle = when (windowInfo.deviceType) {
        DeviceType.TV -> MaterialTheme.typography.snackMenuItem
        else -> MaterialTheme.typography.titleLarge
    }
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = Spacing.mainMargin)
    ) {
        // Items get no key, so they are tracked by position. Each is 32dp tall, and because
        // clickable comes after padding, the Spacing.medium horizontal padding is not part of the
        // tap target.
        items(
            items = list
        ) { snackItem ->
            Text(
                text = snackItem.toString(),
                style = navItemStyle,
                modifier = Modifier
                    .height(32.dp)
                    .padding(horizontal = Spacing.medium)
                    .clickable { onSnackMenuClick(snackItem) },
                color = AppColors.itemText
            )
        }
    }
}

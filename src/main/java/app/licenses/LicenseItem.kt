/*
 * Draws a tappable row with a small-title label and a divider under it, for use in a list.
 * clickable comes before padding in the modifier chain, so the padded margin around the label also
 * answers taps. The divider sits inside the padded column, so it is inset by the main margin.
 */
package app.licenses

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing

@Composable
fun LicenseItem(text: String, onClick: () -> Unit) {
    Column(modifier = Modifier.clickable(onClick = onClick).padding(horizontal = Spacing.mainMargin, vertical = 0.dp)) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(start = Spacing.xSmall, top = Spacing.xLarge, end = 0.dp, bottom = Spacing.xLarge)
        )
        HorizontalDivider()
    }
}

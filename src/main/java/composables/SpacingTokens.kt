/*
 * Shows a named set of spacing values as rows, each pairing the name, the whole-number size and a
 * colored bar whose height equals that spacing. SpacingTokens takes the name-to-Dp map from its
 * caller and emits one SpacingTokenComponent per entry, in the map's iteration order.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.icons.headlineStyle

@Composable
@JvmName("SpacingTokenComponent")
fun SpacingTokenComponent(label: String, spacing: Dp) {
    // After the medium gaps are taken out, the row's width is split by the weights 0.35, 0.10 and
    // 0.55 among the name, the value and the bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.headlineStyle,
            modifier = Modifier.weight(0.35F),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The Dp value is truncated to an integer, so 12.5dp shows as "12dp".
        Text(
            text = "${spacing.value.toInt()}dp",
            modifier = Modifier.weight(0.10F),
            style = MaterialTheme.typography.labelMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The bar's height is the token itself, so its thickness shows the spacing; a zero value
        // gives a bar with no visible height.
        Spacer(
            modifier = Modifier
                .weight(0.55f)
                .height(spacing.value.dp)
                .background(color = AppColors.spacingPreview)
        )
    }
}
@Composable
fun SpacingTokens(modifier: Modifier = Modifier, map: Map<String, Dp>)
{
    LazyColumn(
        modifier = modifier.padding(horizontal = Spacing.mainMargin),
    ) {
        // The entries are turned into a list so items can take them, and destructuring gives each
        // entry's key as the label and its value as the spacing.
        items(map.entries.toList()) { (label, spacing) ->
            SpacingTokenComponent(label = label, spacing = spacing)
        }
    }

}

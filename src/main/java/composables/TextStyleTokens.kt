/*
 * Renders a scrolling preview of text styles: TextStyleTokens turns each name-to-style entry of
 * the map into one lazy list row, and TextStyleComponent draws the name in its own style across
 * the full width.
 */
package composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing

@Composable
fun TextStyleComponent(title: String, style: TextStyle) {
    Text(
        text = title,
        style = style,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun TextStyleTokens(map: Map<String, TextStyle>) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = Spacing.mainMargin, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Rows follow the map's iteration order, and an empty map gives an empty list; items have
        // no key, so they are identified by position.
        map.forEach{
            item {
                TextStyleComponent(title = it.key, style = it.value)
            }
        }
    }
}

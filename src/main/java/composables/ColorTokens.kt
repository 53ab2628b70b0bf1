/*
 * Shows every color in DesignTokens.colors as a five-column grid of swatches, each a filled circle
 * with a gray outline above a generated label. ColorTokens drives the grid and hands each list
 * index to ColorComponent, which draws one swatch. The label comes from the position, so
 * reordering the list changes which label a color gets.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.icons.Spacing
import tokens.DesignTokens

/**
 * Draws one swatch: the 40dp circle sits on top and the label 8dp below it, both centered
 * horizontally in the column.
 */
@Composable
@JvmName("ColorComponent")
fun ColorComponent(label: String, color: Color)
{
    Column(verticalArrangement = Arrangement.spacedBy(space = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The fill is clipped to the circle before the 2dp light-gray border is drawn over its
        // edge, so the ring outlines every color the same way.
        Box(modifier = Modifier
            .size(size = 40.dp)
            .background(color = color, shape = CircleShape)
            .border(width = 2.dp, color = Color.LightGray, shape = CircleShape))
        Text(text = label, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelMedium)
    }
}
@Composable
fun ColorTokens()
{
    LazyVerticalGrid(
        modifier = Modifier,
        columns = GridCells.Fixed(5),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = Spacing.mainMargin),
    ){
        // One cell per color. With 12 colors, for example, the grid holds 3 rows (5, 5 and 2
        // cells), and the labels run C_0 to C_11, with C_0 showing the first color in the list.
        items(DesignTokens.colors.size){ index ->
            ColorComponent(
                label = "C_$index",
                color = DesignTokens.colors[index]

            )
        }
    }
}

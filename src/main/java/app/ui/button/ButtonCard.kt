/*
 * Lays out caller-supplied content in a full-width vertical column filled with the given color,
 * using theme spacing for the inner padding and the gap between children.
 */
package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.designsystem.theme.BeaconTheme

@Composable
@JvmName("ButtonCard")
fun ButtonCard(
    modifier: Modifier = Modifier,
    color: Color,
    content: @Composable (() -> Unit)
) = with(BeaconTheme) {
    // Padding comes after background in the chain, so the color also fills the padded margin
    // around the content, and children line up at the start edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color)
            .padding(spacing.cardPadding),
        verticalArrangement = Arrangement.spacedBy(spacing.columnGap),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }

}

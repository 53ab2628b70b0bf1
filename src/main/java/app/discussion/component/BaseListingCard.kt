/*
 * Wraps caller content in a clickable, full-width Material 3 card with a thin outline border and
 * the small theme shape. The container colour defaults to transparent, so the parent background
 * shows through unless a colour is passed.
 */
package app.discussion.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.designsystem.theme.BeaconTheme

@Composable
fun BaseListingCard(
    modifier: Modifier,
    color: Color = Color.Transparent,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val border = BorderStroke(BeaconTheme.borders.thin, BeaconTheme.colors.outline)
    // Only containerColor is overridden; every other card colour keeps the Material default.
    val cardColors = CardDefaults.cardColors().copy(containerColor = color)

    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth(),
        shape = BeaconTheme.shapes.small,
        colors = cardColors,
        border = border
    ) {
        content()
    }
}

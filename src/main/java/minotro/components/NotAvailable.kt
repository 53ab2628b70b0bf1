/*
 * Shows a centred "Not Available" message in large body text, filling the space it is given inside
 * an outer margin.
 */
package minotro.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import designsystem.icons.Spacing

@Composable
fun NotAvailable(modifier: Modifier = Modifier) {
    // Padding comes before fillMaxSize, so the margin is taken out of the incoming constraints and
    // the box fills only what remains.
    Box(
        modifier = modifier
            .padding(Spacing.mainMargin)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "Not Available",
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

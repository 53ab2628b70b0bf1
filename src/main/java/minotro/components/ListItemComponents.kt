/*
 * Shows a full-screen, lazily composed column whose outer padding and gap between items both come
 * from the current theme's spacing values.
 */
package minotro.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme

@Composable
fun ListItemComponents() {
    // Read from the theme at composition, so the list's padding and item gaps follow whatever
    // spacing the enclosing theme supplies.
    val spacing = BeaconTheme.spacing

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(spacing.contentPadding),
        verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
    ) {
    }
}

/*
 * Lays out a vertically scrolling lazy column of keyed rows, spaced and padded from the theme's
 * spacing values, ending with a full-screen video gallery row.
 */
package minotro.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme

@Composable
fun PeldeRioComponents(modifier: Modifier = Modifier) {
    val spacing = BeaconTheme.spacing
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = spacing.verticalPadding),
        verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
    ) {
        // Each key must be unique within the LazyColumn; a duplicate key makes Compose throw when
        // the list is laid out.
        item(key = "brightcove_carousel") {  }
        item(key = "vms_carousel") {  }
        item(key = "vms_misc_carousel") {  }
        item(key = "younow_carousel") {  }
        item(key = "catalog_carousel") {  }
        item(key = "full_screen_playback") { FullScreenVideoGallery() }
    }
}

/*
 * Centres a live TV panel in a box that fills the available space, and keeps overlay visibility as
 * local state. The panel's toggle callback flips that state, which recomposes the panel with the
 * new flag.
 */
package minotro.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import component.livetv.beaconLiveTvPanel

@Composable
fun BeaconLiveTvComponents(
    modifier: Modifier = Modifier
) {
    // Starts true; remember keeps it across recompositions but resets it when this composable
    // leaves composition.
    var showOverlays by remember { mutableStateOf(true) }
    
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        beaconLiveTvPanel(
            bearerToken = "catalog-preview-token",
            showOverlays = showOverlays,
            showControls = true,
            onToggleOverlays = { showOverlays = !showOverlays },
            onClose = {},
        ) {
        }
    }
}

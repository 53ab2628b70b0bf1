/*
 * Fills the available space with a box that centres theResetComponent and renders
 * ResetComponentsContent inside it, passing the theme colors read from BeaconTheme.
 */
package minotro.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme
import app.thereset.theResetComponent

@Composable
fun ResetComponents(
    modifier: Modifier = Modifier,
) {
    // Colors is read in composable scope before the content lambda captures it.
    val Colors = BeaconTheme.colors
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        theResetComponent(null, null) {
            ResetComponentsContent(Colors)
        }
    }
}

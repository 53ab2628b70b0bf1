/*
 * Centers a single back button in a full-size box; its click handler does nothing.
 */
package minotro.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconTheme
import app.ui.button.BackButton

@Composable
fun BackButtonComponents(modifier: Modifier = Modifier) {
    // The caller's modifier is passed to the button rather than to this box, so the box always
    // fills the screen.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.large),
            horizontalAlignment = Alignment.Start
        ) {
            BackButton(onClick = { }, modifier = modifier)
        }
    }
}

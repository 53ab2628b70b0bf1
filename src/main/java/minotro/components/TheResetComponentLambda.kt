package minotro.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.designsystem.theme.BeaconColorScheme

/**
 * Placeholder content for a TheResetComponent: a full-size box filled with
 * [ColorRoles.tabAlt] and a centered "Player Content" label.
 */
@Composable
fun BoxScope.TheResetPlayerContent(theme: BeaconColorScheme) {
    // The BoxScope receiver means this can only be called inside a Box's content. fillMaxSize then
    // takes all the space that Box allows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.tabAlt),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "Player Content", color = theme.statusInfo)
    }
}

package app.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Runs [onDismissed] each time the player's overlay goes away. */
@Composable
fun OverlayDismissHandler(visible: Boolean, onDismissed: () -> Unit) {
    LaunchedEffect(visible) { if (!visible) onDismissed() }
}

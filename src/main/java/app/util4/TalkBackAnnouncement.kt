package app.util4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.delay

/** Announces [text] through TalkBack [announceDelayMillis] after it (or [key]) last changed (moved out of SharedUtils). */
@Composable
fun TalkBackAnnouncement(text: String, key: Pair<*, *>?, announceDelayMillis: Long = 500L) {
    val view = LocalView.current
    // A change of key or text cancels the pending delay and starts it again, so a burst of
    // changes announces only the last text.
    LaunchedEffect(key, text) {
        delay(announceDelayMillis)
        view.announceForAccessibility(text)
    }
}

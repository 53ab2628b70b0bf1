package app.util4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.delay

/**
 * Announces [text] through TalkBack [announceDelayMillis] after it (or [key]) last changed: a burst of
 * changes announces only the last text. (SharedUtils' role, on its own.)
 */
@Composable
fun TalkBackAnnouncement(text: String, key: Pair<*, *>?, announceDelayMillis: Long = 500L) {
    val view = LocalView.current
    LaunchedEffect(key, text) {
        delay(announceDelayMillis)
        view.announceForAccessibility(text)
    }
}

/*
 * Hosts the live TV player in a FrameLayout that fades in. Nothing is shown while hidden or in
 * picture-in-picture. The container starts transparent, and after 100 ms its alpha animates to 1
 * over 80 ms. On each update the player is bound and its source ensured, posted so both run after
 * layout.
 */
package app.livetv.player

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.viewinterop.AndroidView
import android.widget.FrameLayout

@Composable
fun PlayerContainer(
    hidden: Boolean,
    inPip: Boolean,
    onPlayerBind: (FrameLayout) -> Unit,
    onVideoSourceEnsure: () -> Unit
) {
    // Returning here drops the remembered state, so leaving and re-entering this state restarts
    // the delay and the fade.
    if (hidden || inPip) return

    var visibleState = remember { mutableStateOf(false) }

    // Keyed on Unit, so the delay runs once each time the container enters composition.
    LaunchedEffect(Unit) { ShowAfterDelayCoroutine(visibleState) }

    val alpha by animateFloatAsState(
        targetValue = if (visibleState.value) 1f else 0f,
        animationSpec = tween(durationMillis = 80)
    )

    AndroidView(
        factory = { FrameLayout(it) },
        modifier = Modifier
            .fillMaxSize()
            .alpha(alpha),
        update = { container ->
            // Read so that the fade-in runs the update again; the player is bound, then its
            // source ensured, once the container is laid out.
            visibleState.value
            container.post {
                // Can run several times, once per update pass, including the pass the fade-in
                // triggers.
                onPlayerBind(container)
                onVideoSourceEnsure()
            }
        }
    )
}

package lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * A screen's viewing session: [onBackPressed] runs each time the screen resumes (coming back to it), [onSessionEnded]
 * when it stops, and [onHostDisposed] when the screen leaves composition.
 */
@Composable
fun SessionLifecycleEffect(onBackPressed: () -> Unit, onSessionEnded: () -> Unit, onHostDisposed: () -> Unit) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val onResume = rememberUpdatedState(onBackPressed)
    val onStop = rememberUpdatedState(onSessionEnded)
    val onDisposed = rememberUpdatedState(onHostDisposed)
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) onResume.value()
            if (event == Lifecycle.Event.ON_STOP) onStop.value()
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            onDisposed.value()
        }
    }
}

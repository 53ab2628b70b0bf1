package app.compose.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Marks the state visible after a short delay
suspend fun delayedVisibilitySetter(visibleState: MutableState<Boolean>) {
    // If cancelled during the 100 ms wait, the state is left unchanged.
    delay(100)
    visibleState.value = true
}

/*
 * Suspends on FrameAwaiter.awaitFrame, then on CoroutineScopes.delay for delayMs, then sets the
 * state to true.
 */
package app.ui.component

import androidx.compose.runtime.MutableState
import coroutines.CoroutineScopes
import dispatch.FrameAwaiter

suspend fun delayedStateSetter(delayMs: Long, stateToBeSet: MutableState<Boolean>) { FrameAwaiter.awaitFrame()
    CoroutineScopes.delay(delayMs); stateToBeSet.value = true
}

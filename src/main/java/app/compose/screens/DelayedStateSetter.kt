/*
 * Sets the given state to true after suspending for 50 ms.
 */
package app.compose.screens

import androidx.compose.runtime.MutableState

suspend fun DelayedStateSetter(state: MutableState<Boolean>) {
    kotlinx.coroutines.delay(50)
    state.value = true
}

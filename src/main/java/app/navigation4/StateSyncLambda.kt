/*
 * Moves a string state to a new value after saving the old one as previous, and does nothing when
 * the value is already equal.
 */
package app.navigation4

import androidx.compose.runtime.MutableState

// suspend iff(state != newValue) {  previous.value = state.value;  state.value = newValue }
class StateSyncLambda(
    private val newValue: String,
    private val currentState: MutableState<String>,
    private val previousState: MutableState<String>,
) {
    suspend operator fun invoke() {
        if (currentState.value != newValue) {
            previousState.value = currentState.value
            currentState.value = newValue
        }
    }
}

/*
 * Runs the callback held in a state holder each time a ReloadSwimlanes event arrives.
 */
package feature.onboarding.beacon

import androidx.compose.runtime.State

class CollectStateCoroutine(
    private val stateHolder: State<*>,
) {
    suspend fun emit(value: ProfileDetailsEvent) {
        when (value) {
            ProfileDetailsEvent.ReloadSwimlanes -> (stateHolder.value as () -> Unit).invoke()
        }
    }
}

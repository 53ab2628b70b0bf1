package feature.onboarding.beacon

import androidx.compose.runtime.State

class CollectStateCoroutine(
    private val stateHolder: State<*>,
) {
    suspend fun emit(value: VideoConnection) {
        when (value) {
            // The state is read when the event arrives, so the latest callback runs.
            VideoConnection.ReloadSwimlanes -> (stateHolder.value as () -> Unit).invoke()
        }
    }
}

/*
 * Forwards each ProfileViewModel event to CollectStateCoroutine. collectLatest cancels an
 * unfinished handler when a newer event arrives.
 */
package feature.onboarding.beacon

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.collectLatest

class ViewModelCollectCoroutine(
    private val viewModel: ProfileViewModel,
    private val state: State<*>,
) {
    suspend fun run() {
        viewModel.eventFlow.collectLatest(CollectStateCoroutine(state)::emit)
    }
}

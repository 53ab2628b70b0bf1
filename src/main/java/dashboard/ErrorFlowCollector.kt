package dashboard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collectLatest

/**
 * ErrorFlowCollector is responsible for updating the local error state
 * whenever an event is emitted from the ViewModel.
 *
 * It ensures the error state reflects the stream of ViewModel events
 */
internal class ErrorFlowCollector(
    private val viewModel: UserViewModel,
    private val errorState: MutableState<Throwable?>
) {

    /**
     * Suspends for as long as collection runs; cancel the calling coroutine to stop it.
     */
    suspend operator fun invoke() {

        val updateErrorState = ErrorStateUpdater(errorState)
        // collectLatest drops an unfinished update when a newer event arrives.
        viewModel.eventFlow.collectLatest { event ->
            updateErrorState(event)
        }
    }
}

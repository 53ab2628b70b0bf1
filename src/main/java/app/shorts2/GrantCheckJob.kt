package app.shorts2

import androidx.lifecycle.viewModelScope
import app.model.video.Video
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs [block] once access was granted, unless the grant belongs to a video that is no longer current.
 */
class GrantCheckJob(
    private val viewModel: ShortsViewModel,
    private val video: Video,
    private val grant: Int,
    private val block: suspend () -> Unit
) {
    suspend fun run() {
        // A grant whose index no longer matches currentIndex is stale, so block is skipped.
        if (grant == viewModel.currentIndex) {

            // Apply state
            // The state update runs in its own coroutine, so block starts without waiting for it.
            viewModel.viewModelScope.launch {
                viewModel.uiStateFlow.update { it.copy(isValidatingAccess = false) }
            }

            block.invoke()
        } else {
            Timber.i("Ignoring stale grant=%s", video.id)
        }
    }
}

package app.shorts2

import androidx.lifecycle.viewModelScope
import app.model.video.Video
import kotlinx.coroutines.launch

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
            val state = StateUpdateThunk(viewModel, 15)
            // The state update runs in its own coroutine, so block starts without waiting for it.
            viewModel.viewModelScope.launch {
                state()
            }

            block.invoke()
        } else {
            AppLogger.logger.info("Ignoring stale grant=%s", video.id)
        }
    }
}

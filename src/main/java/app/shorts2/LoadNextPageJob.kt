/*
 * Fetches ten more videos after the view model's cursor and appends them to the current dataset; a
 * null or empty page or a thrown error is reported as NextPageError.
 */
package app.shorts2

import kotlinx.coroutines.flow.update

/**
 * Loads the next page of shorts from the API.
 */
class LoadNextPageJob(
    private val reset: Boolean,
    private val viewModel: ShortsViewModel
) {
    suspend fun run() {

        // Show the loading state if requested
        if (reset) {
            viewModel.uiStateFlow.update {
                it.copy(
                    status = ShortsLoading
                )

            }
        }

        try {
            // The page size is fixed at ten, and the cursor is read from the view model at call
            // time.
            val response =
                viewModel.appState.loadPage(limit = 10, cursor = viewModel.nextCursor)
            val videos = response?.videos
            if (response != null && !videos.isNullOrEmpty()) {
                // isDatasetReset stays false even when reset is true, so reset only changes the
                // loading status.
                with(ShortsViewModel) { viewModel.applyVideoPage(videos, response.pageInfo, isDatasetReset = false) }
            } else {
                viewModel.onError(ShortsAction.NextPageError, "Null response", null)
            }
        } catch (t: Throwable) {
            viewModel.onError(ShortsAction.NextPageError, "Failed to load next page", t)
        }
    }
}

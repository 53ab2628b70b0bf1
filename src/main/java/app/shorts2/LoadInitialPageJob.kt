/*
 * Resets the shorts list and fills it with a first page, taken from the preloaded items when there
 * are any and from the app state otherwise. A non-empty page replaces the dataset; a null or empty
 * result and any thrown error both end in onError with InitialPageError.
 */
package app.shorts2

import kotlinx.coroutines.flow.update

/**
 * Loads the first page of shorts, from the given items if there are any, else from the API.
 */
class LoadInitialPageJob(
    private val viewModel: ShortsViewModel,
    private val preloadedItems: List<*>?,
    private val limit: Int?
) {
    suspend fun run() {
        viewModel.uiStateFlow.update {
            it.copy(
                status = ShortsLoading
            )
        }
        // Cleared before the fetch so the first page starts with no cursor and no stale videos.
        viewModel.nextCursor = null
        viewModel.videoList.clear()

        try {
            val response = if (!preloadedItems.isNullOrEmpty()) {
                viewModel.repository.filterValidItems(preloadedItems)
            } else {
                viewModel.appState.loadPage(limit, null)
            }
            val videos = response?.videos
            if (response != null && !videos.isNullOrEmpty()) {
                with(ShortsViewModel) { viewModel.applyVideoPage(videos, response.pageInfo, isDatasetReset = true) }
            } else {
                viewModel.onError(
                    ShortsAction.InitialPageError, "Null response", null
                )
            }
        } catch (t: Throwable) {
            viewModel.onError(ShortsAction.InitialPageError, "Failed to load initial page", t)
        }
    }
}

package app.ui.feed

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collects [WatchViewModel.eventFlow] and handles each event with [scope] and [listState].
 *
 * @param viewModel VM exposing [WatchViewModel.eventFlow].
 * @param scope Coroutine scope handed to each event's handling.
 * @param listState LazyColumn scroll state handed to each event's handling.
 */
internal suspend fun collectWatchEvents(
    viewModel: WatchViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
) {
    // Events are handled one at a time in arrival order. This returns only when eventFlow
    // completes or the calling coroutine is cancelled.
    viewModel.eventFlow.collect {
        scope.launch { scrollToTop(listState) }
    }
}

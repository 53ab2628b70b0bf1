package app.home

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun ViewModelFlowEffect(
    curve: HomeViewModel,
    scope: CoroutineScope,
    listState: LazyListState
) {
    // Collects the view model's events for as long as the caller's coroutine runs.
    curve.events.collect {
        // Every event scrolls to the top, whatever its value. Each scroll runs as its own job in
        // scope.
        scope.launch { listState.scrollToItem(0) }
    }
}

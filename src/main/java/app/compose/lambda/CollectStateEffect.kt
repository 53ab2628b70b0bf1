package app.compose.lambda

import androidx.compose.foundation.lazy.LazyListState
import app.ui.feed.TabEventCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the settings view model's events and hands them to the list.
 */
suspend fun CollectStateEffect(
    viewModel: SettingsViewModel,
    scope: CoroutineScope,
    listState: LazyListState
) {
    // collect suspends for as long as the flow is active, so this returns only when the flow
    // completes or the caller is cancelled.
    viewModel.eventFlow.collect(
        TabEventCollector(
            scope,
            listState,
            1
        )
    )
}

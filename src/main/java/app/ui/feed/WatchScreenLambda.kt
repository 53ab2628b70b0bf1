package app.ui.feed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.onboarding.NavigationEventHandler
import app.ui.error.errorScreen

/**
 * Content of the Watch screen's pull-to-refresh box.
 *
 * Dispatches on [uiState]:
 * - Loading — nothing is shown
 * - Error — error content with retry
 * - Content — [WatchScreenContent]
 */
@Composable
fun BoxScope.WatchScreenLambda(
    viewModel: WatchViewModel,
    listState: LazyListState,
    navigationEventHandler: NavigationEventHandler,
    uiState: State<WatchUiState>,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Width in dp as a Float, e.g. 360.dp gives 360f. When the width is unbounded this is
        // Float infinity.
        val containerMaxWidth = maxWidth.value

        // Reading uiState.value here makes this block recompose on every state change. The local
        // val is what allows the smart cast in each branch.
        when (val state = uiState.value) {
            is WatchUiState.Loading -> {
                // Nothing is shown while loading.
            }

            is WatchUiState.Error -> {
                errorScreen(retryError = state.error, retryClick = { viewModel.retryLoad() })
            }

            is WatchUiState.Content -> {
                // True only if the state asks for a title and none is set. For example,
                // hasTitle=true with title "  " gives true, while title "News" gives false.
                val hasTitle =
                    state.hasTitle && (state.title == null || state.title.isBlank())
                WatchScreenContent(
                    hideTitle = hasTitle,
                    contentState = state.contentState,
                    isMuted = state.isMuted,
                    title = state.title,
                    isExpanded = state.isExpanded,
                    isSelected = state.isSelected,
                    containerMaxWidth = containerMaxWidth,
                    listState = listState,
                    navigationEventHandler = navigationEventHandler,
                    onMuteToggle = viewModel::onMuteToggle,
                    onSignInClick = viewModel::onSignInClick,
                    onLiveTvResume = viewModel::onLiveTvResume,
                )
            }
        }
    }
}

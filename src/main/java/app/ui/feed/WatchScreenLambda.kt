package app.ui.feed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui.watch.WatchUiContent
import app.ui.watch.WatchUiError
import app.ui.watch.WatchUiLoading
import app.ui.watch.WatchUiState
import app.watch.WatchEvent
import errorscreen.ErrorScreen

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
    navigationEventHandler: (WatchEvent) -> Unit,
    uiState: State<WatchUiState>,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Width in dp as a Float, e.g. 360.dp gives 360f. When the width is unbounded this is
        // Float infinity.
        val containerMaxWidth = maxWidth.value

        // Reading uiState.value here makes this block recompose on every state change. The local
        // val is what allows the smart cast in each branch.
        when (val state = uiState.value) {
            is WatchUiLoading -> {
                // Nothing is shown while loading.
            }

            is WatchUiError -> {
                ErrorScreen(error = state.error, onReloadClick = { viewModel.retry() })
            }

            is WatchUiContent -> {
                // True only if the TV provider is signed in and no token is kept. For example,
                // isSignedIn=true with token "  " gives true, while a real token gives false.
                val hasTitle =
                    state.isSignedIn && (state.authToken == null || state.authToken.isBlank())
                WatchScreenContent(
                    hideTitle = hasTitle,
                    contentState = state.content,
                    isMuted = state.isAuthenticated,
                    title = state.authToken,
                    isExpanded = state.isVideoFree,
                    isSelected = state.isEntitlementResolved,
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

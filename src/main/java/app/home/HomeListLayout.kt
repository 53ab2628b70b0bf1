/*
 * Lays out the home list inside a BoxWithConstraints scope. It reads the width the scope allows
 * and builds a HomeLazyColumnContent from that width and every other field except listState. It
 * then hands that content to a LazyColumn. The scroll position lives in listState, which is owned
 * by the caller and used only by the column. All list rows come from the remembered content
 * object.
 */
package app.home

import app.livetv.player.LiveTvPlayerViewModel
import app.home.model.HomePage
import app.content2.ContentItem
import app.model.Announcement
import app.model.Hero
import app.model.HeroSubItem
import app.designsystem.layout.WindowInfo
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag

class HomeListLayout(
    val listState: LazyListState,
    val homeListState: HomePage,
    val onRetry: () -> Unit,
    val onItemClick: (Announcement) -> Unit,
    val focusRequester: FocusRequester,
    val modifier: Modifier,
    val onHeaderClick: (Any) -> Unit,
    val windowInfo: WindowInfo,
    val onPlayClick: (Hero?) -> Unit,
    val onMoreClick: (HeroSubItem?) -> Unit,
    val onNavigate: (ContentItem) -> Unit,
    val isLoading: Boolean,
    val title: String?,
    val showBanner: Boolean,
    val isRefreshing: State<Boolean>,
    val hasError: State<Boolean>,
    val isOffline: Boolean,
    val isEnabled: Boolean,
    val onTopClick: () -> Unit,
    val onBottomClick: () -> Unit,
    val onRefresh: () -> Unit,
    val itemsProvider: LiveTvPlayerViewModel,
    val onSelect: (String) -> Unit,
    val onAudioClick: (String) -> Unit,
    val onDismiss: (String) -> Unit
) {
    /**
     * It must run in composition, and the only scope it accepts is the one BoxWithConstraints
     * gives its content.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // This width is one of the remember keys, so when the allowed width changes, a new content
        // object is built with it.
        val maxWidth = scope.maxWidth
        // The list content is rebuilt only when one of its inputs changes.
        val content = remember(
            homeListState, onRetry, onItemClick, focusRequester, modifier, onHeaderClick, windowInfo,
            onPlayClick, onMoreClick, maxWidth, onNavigate, isLoading, title, showBanner, isRefreshing,
            hasError, isOffline, isEnabled, onTopClick, onBottomClick, onRefresh, itemsProvider,
            onSelect, onAudioClick, onDismiss
        ) {
            // isRefreshing and hasError are passed as State holders and are not read here, so this
            // function does not read their current values. listState is neither a key nor passed
            // to the content.
            HomeLazyColumnContent(
                homeListState = homeListState,
                onRetry = onRetry,
                onItemClick = onItemClick,
                focusRequester = focusRequester,
                modifier = modifier,
                onHeaderClick = onHeaderClick,
                windowInfo = windowInfo,
                onPlayClick = onPlayClick,
                onMoreClick = onMoreClick,
                maxWidth = maxWidth,
                onNavigate = onNavigate,
                isLoading = isLoading,
                title = title,
                showBanner = showBanner,
                isOffline = isOffline,
                isEnabled = isEnabled,
                onTopClick = onTopClick,
                onBottomClick = onBottomClick,
                onRefresh = onRefresh,
                itemsProvider = itemsProvider,
                isRefreshing = isRefreshing,
                hasError = hasError,
                onSelect = onSelect,
                onAudioClick = onAudioClick,
                onDismiss = onDismiss
            )
        }
        // The caller's modifier is not applied to the column itself; the column starts from a
        // fresh Modifier and fills all available space. The modifier goes to the rows through the
        // content. UI tests can find the column by the tag.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("home-list-id"),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

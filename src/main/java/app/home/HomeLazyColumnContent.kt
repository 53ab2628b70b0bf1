package app.home

import app.livetv.player.LiveTvPlayerViewModel
import app.home.model.HomeListState
import app.onboarding.NavigationEventHandler
import app.designsystem.layout.WindowInfo2
import app.ticker.AudioPlayerState
import app.ui.dispatch.ListIndexer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp

/**
 * Implements Function1<LazyListScope, Unit> so an instance can be passed straight to LazyColumn as
 * its content.
 */
class HomeLazyColumnContent(
    val homeListState: HomeListState,
    val onRetry: () -> Unit,
    val onItemClick: (HomeSectionItem) -> Unit,
    val focusRequester: FocusRequester,
    val modifier: Modifier,
    val onHeaderClick: (HomeSection) -> Unit,
    val windowInfo: WindowInfo2,
    val onPlayClick: (HomeSection) -> Unit,
    val onMoreClick: (HomeSectionItem) -> Unit,
    val maxWidth: Dp,
    val onNavigate: NavigationEventHandler,
    val isLoading: Boolean,
    val title: String?,
    val showBanner: Boolean,
    val isOffline: Boolean,
    val isEnabled: Boolean,
    val onTopClick: () -> Unit,
    val onBottomClick: () -> Unit,
    val onRefresh: () -> Unit,
    val itemsProvider: LiveTvPlayerViewModel,
    val audioState: AudioPlayerState,
    val isRefreshing: State<Boolean>,
    val hasError: State<Boolean>,
    val onSelect: (Unit) -> Unit,
    val onAudioClick: (String) -> Unit,
    val onDismiss: (Unit) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Fixed keys keep these two leading rows stable. They are always emitted first, even when
        // there are no sections.
        scope.item(key = "announcement") {
            BeaconOnboardingNotificationComponents(
                state = homeListState,
                onRetry = onRetry,
                onItemClick = onItemClick,
                focusRequester = focusRequester
            )
        }
        scope.item(key = "snack-menu") {
            HomeListItemsContent(
                state = homeListState,
                modifier = modifier,
                onHeaderClick = onHeaderClick
            )
        }
        val list = homeListState.sections
        // One item renderer is built per invoke and shared by every section row, which is picked
        // by index.
        val itemContent = HomeSectionListItem(
            list, modifier, windowInfo, onPlayClick, onMoreClick, maxWidth, onNavigate, isLoading, title,
            showBanner, homeListState, isOffline, isEnabled, onTopClick, onBottomClick, onRefresh,
            itemsProvider, audioState, isRefreshing, hasError, onSelect, onAudioClick, onDismiss
        )
        // No key is given, so section rows are identified by position. An empty list adds no rows
        // after the two fixed items.
        scope.items(list.size, null, ListIndexer(list, 21)) { index ->
            itemContent(this, index)
        }
    }
}

/*
 * Fills a LazyColumn with a fixed announcement row, then a row of navigation topic names, then one
 * row per content block. A single HomeListItemsContent is built on each invoke and draws every
 * block row by index. Most constructor values reach the rows only through that object. The first
 * two rows and the block rows all read the same HomePage.
 */
package app.home

import app.livetv.player.LiveTvPlayerViewModel
import app.home.model.HomePage
import app.content2.ContentItem
import app.model.Announcement
import app.model.Hero
import app.model.HeroSubItem
import app.designsystem.layout.WindowInfo
import app.announcement.AnnouncementBanner
import app.ui.component.SnackMenuComponent
import app.ui.dispatch.ListIndexer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp

class HomeLazyColumnContent(
    val homeListState: HomePage,
    val onRetry: () -> Unit,
    val onItemClick: (Announcement) -> Unit,
    val focusRequester: FocusRequester,
    val modifier: Modifier,
    val onHeaderClick: (Any) -> Unit,
    val windowInfo: WindowInfo,
    val onPlayClick: (Hero?) -> Unit,
    val onMoreClick: (HeroSubItem?) -> Unit,
    val maxWidth: Dp,
    val onNavigate: (ContentItem) -> Unit,
    val isLoading: Boolean,
    val title: String?,
    val showBanner: Boolean,
    val isOffline: Boolean,
    val isEnabled: Boolean,
    val onTopClick: () -> Unit,
    val onBottomClick: () -> Unit,
    val onRefresh: () -> Unit,
    val itemsProvider: LiveTvPlayerViewModel,
    val isRefreshing: State<Boolean>,
    val hasError: State<Boolean>,
    val onSelect: (String) -> Unit,
    val onAudioClick: (String) -> Unit,
    val onDismiss: (String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // This row is added even when there is no announcement; it then draws nothing but keeps
        // its key.
        scope.item(key = "announcement") {
            homeListState.announcement?.let {
                AnnouncementBanner(banner = it, onCloseClick = onRetry, onAnnouncementClick = onItemClick, requester = focusRequester)
            }
        }
        scope.item(key = "snack-menu") {
            // Only the topic names reach the menu, copied into a new list each time this row is
            // composed.
            SnackMenuComponent(
                list = homeListState.navigationTopics.mapTo(ArrayList()) { it.name },
                modifier = modifier,
                onSnackMenuClick = onHeaderClick
            )
        }
        // The row count and the item content below both use this one list, so every index passed
        // in lies within it.
        val list = homeListState.contentBlocks
        val itemContent = HomeListItemsContent(
            list, modifier, windowInfo, onPlayClick, onMoreClick, maxWidth, onNavigate, isLoading, title,
            showBanner, homeListState, isOffline, isEnabled, onTopClick, onBottomClick, onRefresh,
            itemsProvider, isRefreshing, hasError, onSelect, onAudioClick, onDismiss
        )
        // The null key makes each block row keyed by its position, and ListIndexer fills the
        // contentType slot. For example, 5 blocks give indexes 0 to 4 here, after the 2 fixed
        // rows.
        scope.items(list.size, null, ListIndexer(list, 21)) { index ->
            itemContent(this, index)
        }
    }
}

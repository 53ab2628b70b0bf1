package app.ui.feed

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls [listState] to index 0 (top of list). The scroll is instantaneous —
 * [LazyListState.scrollToItem] jumps directly without animation.
 */
internal suspend fun scrollToTop(listState: LazyListState) {
    // The default scroll offset of 0 puts the first item flush with the start of the list.
    listState.scrollToItem(0)
}

package app.shorts.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

suspend fun PagerStateObserver(
    pagerState: PagerState,
    swipeUpTriggered: MutableState<Boolean>,
    onSwipeUpState: State<() -> Unit>
) {
    snapshotFlow { pagerState.isScrollInProgress }.collect { scrolling ->
        // A swipe up that ends on the last page fires the callback once
        if (!scrolling && swipeUpTriggered.value && pagerState.currentPage == pagerState.pageCount - 1) {
            // Cleared before the callback runs, so it fires once per swipe; a later settle on the
            // last page needs a fresh swipe up.
            swipeUpTriggered.value = false
            onSwipeUpState.value()
        }
    }
}

/*
 * Tracks upward user drags made once the pager has settled on its last page: each raw delta goes
 * to onOverscroll and overscrollActive is set, while nothing is consumed.
 */
package app.shorts.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class PagerOverscrollConnection(
    val pagerState: PagerState,
    val overscrollActive: MutableState<Boolean>,
    val onOverscroll: (Float) -> Unit,
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (pagerState.settledPage != pagerState.pageCount - 1) return Offset.Zero
        // Flings and other non-touch scrolls are ignored.
        if (source != NestedScrollSource.UserInput) return Offset.Zero
        if (available.y < 0f) {
            overscrollActive.value = true
            // The callback receives the raw negative y delta, e.g. -12.5F.
            onOverscroll(available.y)
        }
        // Returning zero leaves the whole delta to the pager and its children.
        return Offset.Zero
    }
}

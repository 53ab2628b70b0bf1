/*
 * Wraps pager observation in a suspend block. When run, it makes a snapshotFlow from a
 * PagerStateReader over pagerState and hands each emitted value to a PagerSettledPageCollector,
 * which holds the start page, layout direction, lastPage state and onPageChange callback.
 */
package app.shorts.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import app.onboarding.PagerStateReader
import kotlinx.coroutines.CoroutineScope

class PagerSnapshotCollector(
    val pagerState: PagerState,
    val initialPage: Int,
    val reverseLayout: Boolean,
    val lastPage: MutableIntState,
    val onPageChange: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(PagerStateReader(pagerState, 1)).collect(
            PagerSettledPageCollector(
                pagerState,
                initialPage,
                reverseLayout,
                lastPage,
                onPageChange,
            ),
        )
    }
}

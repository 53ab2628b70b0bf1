/*
 * Runs for as long as its scope lives, observing the pager through CaptionEffect as a snapshot
 * flow and handing each emission to FilterBuffer.
 */
package app.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.ui.dispatch.FilterBuffer
import kotlinx.coroutines.CoroutineScope

class PageStateObserver(
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(CaptionEffect(pagerState, 0)).collect(FilterBuffer(pagerState, 2))
    }
}

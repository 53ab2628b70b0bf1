/*
 * Animates a pager to the target page, except that a target of 0 goes to page 1 instead, for
 * example 0 gives 1 while 3 stays 3.
 */
package app.onboarding

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PageScrollCoroutine(
    private val targetPage: Int,
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var page = targetPage
        when (page) {
            0 -> page = 1
        }
        pagerState.animateScrollToPage(page)
    }
}

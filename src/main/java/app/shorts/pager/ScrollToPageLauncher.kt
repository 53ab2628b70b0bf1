/*
 * Runs ScrollToPageEffect with the same arguments on AndroidUiDispatcher.Main and gives it the
 * withContext scope.
 */
package app.shorts.pager

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlinx.coroutines.withContext

class ScrollToPageLauncher(
    val pagerHolder: AudioFocusController,
    val animate: Boolean,
    val onPageSettled: (Any?) -> Unit,
    val items: List<Any?>,
    val currentPageIndex: MutableIntState,
    val pageIndexState: State<Number>,
    val pageIndexHolder: MutableState<Int>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // This dispatcher carries a frame clock, which the effect's withFrameNanos call needs. It
        // also keeps the player calls and state writes on the main thread.
        withContext(AndroidUiDispatcher.Main) {
            ScrollToPageEffect(
                pagerHolder, animate, onPageSettled, items,
                currentPageIndex, pageIndexState, pageIndexHolder,
            ).invoke(this)
        }
    }
}

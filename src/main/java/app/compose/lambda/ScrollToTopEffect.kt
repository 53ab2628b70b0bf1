/*
 * Jumps the list straight to its first item, without animating.
 */
package app.compose.lambda

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToTopEffect(listState: LazyListState) {
    listState.scrollToItem(0)
}

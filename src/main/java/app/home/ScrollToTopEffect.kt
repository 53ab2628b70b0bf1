/*
 * Jumps the list, without animation, back to its first item.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollToTopEffect(listState: LazyListState) {
    listState.scrollToItem(index = 0)
}

/*
 * Keeps an observable list of selected items that Compose can read. maxCount is read on every
 * check, and values below 1 count as 1. Toggling an item removes it if present or adds it
 * otherwise. At the limit, it calls onLimitReached and then drops the oldest item.
 */
package app.ui.content

import Im.u_2
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

class TopicSelection<T>
constructor(
    initialSelected: List<T>,
    private val maxCount: () -> Int,
    private val onLimitReached: () -> SelectionLimitBehavior,
) {

    val selectedItems = mutableStateListOf<T>()

    init {
        maxCount().coerceAtLeast(1).let {
            selectedItems.addAll(u_2.h2(initialSelected, it))
        }
    }

    fun toggle(item: T) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        } else {
            if(selectedItems.size >= maxCount().coerceAtLeast(1)) {
                onLimitReached()
                // At the limit the oldest selection gives way to the new item
                if(!selectedItems.isEmpty())
                selectedItems.apply {
                    // For example, with maxCount 2 and [a, b], toggling c gives [b, c].
                    removeAt(0)
                    add(item)
                }
            } else {
                selectedItems.add(item)
            }
        }
    }
}

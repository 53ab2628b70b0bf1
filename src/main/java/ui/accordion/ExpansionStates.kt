/*
 * Tracks which keyed items are expanded in a snapshot map, where an entry set to true means
 * expanded. Each key gets one ExpandableState whose reads and writes go through that map. With
 * exclusive set, expanding a key removes all other expanded keys.
 */
package ui.accordion

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** External holder for multiple expandable items. */
class ExpansionStates(initialKeys: Set<Any>, private val exclusive: Boolean) {
    private val expandedKeys = mutableStateMapOf<Any, Boolean>().apply { initialKeys.forEach { put(it, true) } }
    /**
     * Keeps one state per key, so repeated getState calls return the same object.
     */
    private val stateCache = mutableMapOf<Any, ExpandableState>()

    /** Returns an expandable state bound to [key]. */
    fun getState(key: Any): ExpandableState {
        return stateCache.getOrPut(key) {
            ExpandableState(
                isExpandedProvider = { expandedKeys[key] == true },
                onChange = { isExpanded ->
                    if (exclusive) {
                        expandedKeys[key]?.takeIf { it && !isExpanded }?.let { expandedKeys.remove(key) }
                        // Example: with {a, b} expanded, expanding c removes a and b, then adds c,
                        // leaving {c}.
                        if (isExpanded) expandedKeys.keys.removeAll { it != key && expandedKeys[it] == true }
                    }
                    if (isExpanded) expandedKeys[key] = true else expandedKeys.remove(key)
                },
            )
        }
    }
}

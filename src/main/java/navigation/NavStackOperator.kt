/*
 * Edits the root list and top-level stack map it is given in place. It can trim the root list down
 * to its last entry or insert a new top-level route just below that entry, so a `NavState` built
 * on the same collections sees every change.
 */
package navigation

import app.navigation4.ForYouRoute
import androidx.navigation3.runtime.NavKey
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

class NavStackOperator(
    val rootNavStack: SnapshotStateList<NavKey>,
    val topLevelNavStacks: SnapshotStateMap<NavKey, SnapshotStateList<NavKey>>,
) : NavStateContract {
    override fun clearNonRootEntries() {
        // Runs only with two or more entries. For example, root [A, B, C] becomes [C], and the
        // sub-stacks stored under A and B are removed from the map.
        if (rootNavStack.lastIndex > 0) {
            val nonRootKeys = rootNavStack.subList(0, (rootNavStack.lastIndex))

            nonRootKeys.toList().forEach { entry ->
                topLevelNavStacks.remove(entry)
            }
            // Clearing the `subList` view removes those entries from `rootNavStack` itself.
            nonRootKeys.clear()
        }
    }

    /**
     * Requires a non-empty root. On an empty list `lastIndex` is -1 and the insert throws. For
     * example, [A, B] plus C gives [A, C, B], so B stays selected.
     */
    override fun push(navKey: ForYouRoute) {
        if (topLevelNavStacks[navKey] == null) {
            topLevelNavStacks[navKey] = mutableStateListOf()
        }

        // Inserted just below the current top of the root stack
        rootNavStack.add(index = rootNavStack.lastIndex, element = navKey)
    }
}

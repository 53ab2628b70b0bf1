/*
 * Keeps navigation as a root list of top-level keys plus a map from each key to its own sub-stack.
 * Derived state exposes the flattened stack, its last key and the last root key, and these update
 * when either collection changes. `push` and `clearNonRootEntries` delegate to a
 * `NavStackOperator` that shares the same two collections. `pushKey`, `onBack` and `navigateTo`
 * edit those collections directly.
 */
package navigation

import app.navigation4.ForYouRoute
import androidx.navigation3.runtime.NavKey
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

class NavState(
    val rootNavStack: SnapshotStateList<NavKey>,
    val topLevelNavStacks: SnapshotStateMap<NavKey, SnapshotStateList<NavKey>>,
) : NavStateContract {

    private val navStackOperator = NavStackOperator(
        rootNavStack = rootNavStack,
        topLevelNavStacks = topLevelNavStacks,
    )

    /**
     * `last()` throws on an empty root list, so the root must hold at least one key whenever this
     * is read.
     */
    val selectedTopLevelKey: State<NavKey> = derivedStateOf { rootNavStack.last() }

    /**
     * References `flattenedStack`, which is declared below, inside a lazily evaluated lambda.
     */
    val currentKey: State<NavKey> = derivedStateOf { flattenedStack.value.last() }

    /**
     * For example, root [A, B] with A→[a1] and B→[b1, b2] gives [A, a1, B, b1, b2]. A key with no
     * map entry contributes only itself.
     */
    val flattenedStack: State<List<NavKey>> = derivedStateOf {
        buildList {
            rootNavStack.forEach { topLevelRoute ->
                // Add the top level route
                add(topLevelRoute)

                val subStack: SnapshotStateList<NavKey>? = topLevelNavStacks[topLevelRoute]
                // If the top level has a back stack, add those items too
                if (!subStack.isNullOrEmpty()) {
                    addAll(subStack)
                }
            }
        }
    }

    override fun clearNonRootEntries() {
        navStackOperator.clearNonRootEntries()
    }

    override fun push(navKey: ForYouRoute) {
        navStackOperator.push(navKey)
    }

    /**
     * Appends without creating a sub-stack entry, unlike `push`.
     */
    internal fun pushKey(navKey: NavKey) {
        rootNavStack += navKey
    }

    /**
     * Pops from the selected key's sub-stack first. Only when that stack is absent or empty is the
     * root top removed, and the last remaining root key is never removed.
     */
    fun onBack() {
        val topLevelRoute: NavKey = selectedTopLevelKey.value
        val topLevelStack = topLevelNavStacks[topLevelRoute]

        if (!topLevelStack.isNullOrEmpty()) {
            topLevelStack.removeLastOrNull()
        } else if (rootNavStack.size > 1) {
            rootNavStack.removeLastOrNull()
        }
    }

    /**
     * Moves [navKey] to the top of the root nav stack, unless it is already there.
     *
     * The previously selected top-level stack is cleared, as are all root entries below the new top.
     */
    fun navigateTo(navKey: NavKey) {
        val lastRoot = rootNavStack.last()

        if (lastRoot != navKey) {
            // Captured before the reorder, because the selected key becomes `navKey` once it is
            // added.
            val selectedKey: NavKey = selectedTopLevelKey.value
            val rememberTopStack = topLevelNavStacks[selectedKey]

            if (!topLevelNavStacks.containsKey(navKey)) {
                topLevelNavStacks[navKey] = mutableStateListOf()
            }

            // With root [A, B] and target A, this gives [B, A]. The later clear empties B's
            // sub-stack, and `clearNonRootEntries` trims the root to [A] and removes B from the
            // map.
            rootNavStack.apply {
                remove(navKey)
                add(navKey)
            }

            rememberTopStack?.clear()

            clearNonRootEntries()
        }
    }
}

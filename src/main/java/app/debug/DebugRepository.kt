package app.debug

import app.debug3.DebugFlag
import app.debug3.TabItem
import app.debug3.TabRegistry
import app.flow3.PreferenceStore
import kotlinx.coroutines.flow.first

/**
 * The debug flags as stored in the preference store, each under its item's key.
 */
class DebugRepository(val preferenceStore: PreferenceStore) {

    /** The stored state of one flag; a flag never written reads as off. */
    suspend fun isEnabled(item: TabItem): Boolean = preferenceStore.observeBoolean(item.getKey()).first()

    /** Every flag of the registry, primary tabs first, with its stored state. */
    suspend fun loadFlags(): List<DebugFlag> = TabRegistry.tabs.map { DebugFlag(it as TabItem, isEnabled(it)) }
}

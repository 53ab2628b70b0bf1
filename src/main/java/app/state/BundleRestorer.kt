/*
 * Mirrors BundleSaver, mapping a Bundle back to a value. Mode 0 hands serializer, configuration
 * and bundle to the function a. Any other mode decodes a SaveableBeaconNavStack and rebuilds a
 * NavState from it.
 */
package app.state

import X2.e_2
import android.os.Bundle
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.saveable.serialization.a
import androidx.compose.runtime.snapshots.SnapshotStateList
import navigation.NavEventHolder
import navigation.NavState
import navigation.SaveableBeaconNavStack

class BundleRestorer(
    @JvmField val serializer: No.a_2,
    @JvmField val configuration: e_2,
    @JvmField val mode: Int
) : (Bundle) -> Any? {
    override fun invoke(bundle: Bundle): Any? {
        return when (mode) {
            0 -> a(serializer, configuration, bundle)
            else -> {
                val navStack = X2.g_2(bundle, configuration).f(serializer) as SaveableBeaconNavStack
                // Entries are copied into new snapshot-state lists and a snapshot-state map, so
                // the restored NavState can be changed and observed without touching the decoded
                // stack.
                val rootList = mutableStateListOf(*navStack.rootList.toTypedArray())
                val topLevelMap = mutableStateMapOf<NavEventHolder, SnapshotStateList<NavEventHolder>>()
                for (entry in navStack.topLevelMap.entries) {
                    topLevelMap[entry.key] = mutableStateListOf(
                        *entry.value.toTypedArray()
                    )
                }
                NavState(rootList, topLevelMap)
            }
        }
    }
}

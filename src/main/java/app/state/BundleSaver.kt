/*
 * Mirrors BundleRestorer, turning a value into something a Compose SaverScope can keep. Mode 0
 * hands everything to the function b. Other modes expect a NavState, copy its snapshot-state root
 * list and per-key lists into plain lists inside a SaveableBeaconNavStack, write that into a fresh
 * Bundle and return the Bundle.
 */
package app.state

import X2.e_2
import android.os.Bundle
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.b
import navigation.NavEventHolder
import navigation.NavState
import navigation.SaveableBeaconNavStack
import java.util.LinkedHashMap

class BundleSaver(
    @JvmField val serializer: No.a_2,
    @JvmField val configuration: e_2,
    @JvmField val mode: Int
) : (SaverScope, Any?) -> Any? {
    override fun invoke(saverScope: SaverScope, value: Any?): Any? {
        return when (mode) {
            0 -> b(serializer, configuration, saverScope, value)
            else -> {
                // Throws ClassCastException if a non-zero mode is given anything but a NavState.
                val state = value as NavState
                val rootList = state.rootNavStack.toList()
                val topLevel = state.topLevelNavStacks
                // LinkedHashMap keeps the keys in the order the NavState map yields them.
                val topLevelMap: MutableMap<NavEventHolder, List<NavEventHolder>> = LinkedHashMap()
                for (entry in topLevel) {
                    topLevelMap[entry.key] = entry.value.toList()
                }
                val navStack = SaveableBeaconNavStack(rootList, topLevelMap)
                val bundle: Bundle = i3.a_2.f()
                X2.h_2(bundle, configuration).g(serializer, navStack)
                bundle
            }
        }
    }
}

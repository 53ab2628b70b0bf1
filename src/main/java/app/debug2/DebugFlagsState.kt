/*
 * Groups development and environment debug flag lists with the debug-options switch state.
 */
package app.debug2

import app.debug3.DebugFlag

data class DebugFlagsState(
    val devFlags: List<DebugFlag>,
    val envFlags: List<DebugFlag>,
    val isDebugOptionsEnabled: Boolean
)

/*
 * Wraps a single VideoDebugEventProvider in a value type with data-class equality.
 */
package com.sky.core.player.sdk.debug

data class DeviceHealthCollectorArgs(
    val videoDebugEventProvider: VideoDebugEventProvider,
)

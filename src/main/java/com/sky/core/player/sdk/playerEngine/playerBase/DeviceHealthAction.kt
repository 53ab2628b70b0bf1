/*
 * Holds one DeviceHealth value and hands it, unchanged, to the listener's
 * onDeviceHealthEventReceived callback each time it is invoked.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.sky.core.player.addon.common.playout.DeviceHealth

internal class DeviceHealthAction(
    private val deviceHealth: DeviceHealth
) : (PlayerEngineItemListener) -> Unit {
    override fun invoke(listener: PlayerEngineItemListener) {
        listener.onDeviceHealthEventReceived(deviceHealth)
    }
}

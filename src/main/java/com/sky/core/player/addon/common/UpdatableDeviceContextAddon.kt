/*
 * Lets an addon receive a replacement device context, which may be null.
 */
package com.sky.core.player.addon.common

/** @hide */
interface UpdatableDeviceContextAddon : Addon {
    fun updateDeviceContext(deviceContext: DeviceContext?)
}

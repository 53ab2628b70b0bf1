/*
 * Holds a capability map keyed by type, with its schema number and timestamp.
 */
package com.sky.core.player.sdk.common

import androidx.annotation.Keep

@Keep
data class DeviceCapabilityLists(val schema: Int,
                                 val timestamp: Long,
                                 val capabilities: Map<DeviceCapabilityType, DeviceCapability>)

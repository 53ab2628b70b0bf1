package com.sky.core.player.sdk.common

import com.sky.core.player.sdk.util.BuildPropProvider

/** Whether this device is allowed a capability by the remote device lists. */
interface DeviceCapabilityOverrideChecker {
    fun hasCapability(type: DeviceCapabilityType, buildPropProvider: BuildPropProvider): Boolean
}

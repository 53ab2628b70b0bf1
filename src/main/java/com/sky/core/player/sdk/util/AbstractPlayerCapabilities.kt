package com.sky.core.player.sdk.util

import com.sky.core.player.sdk.common.DeviceCapabilityOverrideChecker
import com.sky.core.player.sdk.common.DeviceCapabilityType
import com.sky.core.player.sdk.common.SupportedColorSpace

internal abstract class AbstractPlayerCapabilities(
    private val buildPropProvider: BuildPropProvider,
    private val deviceCapabilityChecker: DeviceCapabilityOverrideChecker,
    override val hardware: HardwareCapabilities
) : Capabilities {
    // Returns HDR capabilities based on override parameters and device capabilities
    private val isHdrAllowed: Boolean
        get() = deviceCapabilityChecker.hasCapability(DeviceCapabilityType.UHD, buildPropProvider)

    // Returns the supported color spaces based on override parameters and device capabilities
    override fun getSupportedColorSpaces(): List<SupportedColorSpace> = when {
        // Without the UHD capability every HDR colour space is filtered out; order is kept and the
        // hardware list itself is not changed.
        isHdrAllowed -> hardware.hardwareSupportedColorSpaces
        else -> hardware.hardwareSupportedColorSpaces.filterNot { it.isHighDynamicRange }
    }
}

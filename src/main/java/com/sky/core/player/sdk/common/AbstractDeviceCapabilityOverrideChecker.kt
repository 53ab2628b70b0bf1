/*
 * Decides whether a device capability applies to the running device by matching build properties
 * against listed devices. Subclasses call isAllowed; the list type selects a fixed answer or a
 * list match, which DENY inverts.
 */
package com.sky.core.player.sdk.common

import com.sky.core.player.sdk.util.BuildPropProvider

abstract class AbstractDeviceCapabilityOverrideChecker : DeviceCapabilityOverrideChecker {

    private fun isInDeviceList(devices: List<DeviceInfo>, buildPropProvider: BuildPropProvider): Boolean =
            devices.any { deviceInfo ->
                deviceInfo.manufacturer.isNullOrEmptyOrEqualTo(buildPropProvider.manufacturer)
                        && deviceInfo.device.isNullOrEmptyOrEqualTo(buildPropProvider.device)
                        && deviceInfo.model.isNullOrEmptyOrEqualTo(buildPropProvider.model)
                        && deviceInfo.product.isNullOrEmptyOrEqualTo(buildPropProvider.product)
            }

    /**
     * A null or empty field acts as a wildcard, so an entry with all four fields empty matches
     * every device; otherwise the match ignores case.
     */
    private fun String?.isNullOrEmptyOrEqualTo(deviceValue: String?) =
            this.isNullOrEmpty() || this.equals(deviceValue, ignoreCase = true)

    protected fun isAllowed(capabilities: DeviceCapability?, buildPropProvider: BuildPropProvider): Boolean {
        // No capability means not allowed.
        if (capabilities == null) return false
        return when (capabilities.type) {
            DeviceCapabilityListType.ALLOW_ALL -> true
            DeviceCapabilityListType.ALLOW -> isInDeviceList(capabilities.devices, buildPropProvider)
            DeviceCapabilityListType.DENY -> !isInDeviceList(capabilities.devices, buildPropProvider)
            DeviceCapabilityListType.DENY_ALL -> false
        }
    }
}

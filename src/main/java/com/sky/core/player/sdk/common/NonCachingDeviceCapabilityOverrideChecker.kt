/*
 * Answers capability checks from the current remote configuration instead of a stored copy. Each
 * hasCapability call reads the configuration cache and rewraps its mobile capabilities as a
 * DeviceCapabilityLists with schema 1 and the configuration's timestamp. The inherited isAllowed
 * then decides, using the build properties.
 */
package com.sky.core.player.sdk.common

import com.sky.core.player.sdk.remoteconfiguration.ConfigurationCache
import com.sky.core.player.sdk.remoteconfiguration.RemoteConfiguration
import com.sky.core.player.sdk.util.BuildPropProvider

/**
 * A [AbstractDeviceCapabilityOverrideChecker] that never caches the [DeviceCapabilityLists], but
 * rather it fetches it on every call to [hasCapability].
 */
class NonCachingDeviceCapabilityOverrideChecker(
    private val configCache: ConfigurationCache,
) : AbstractDeviceCapabilityOverrideChecker() {
    private fun getWrappedRemoteConfig(): DeviceCapabilityLists {
        val remoteConfig = configCache.getConfigAndFailure().first as RemoteConfiguration

        return DeviceCapabilityLists(
            schema = 1,
            timestamp = remoteConfig.timestamp.time,
            capabilities = remoteConfig.mobileCapabilities,
        )
    }

    /**
     * A capability type missing from the map is passed to isAllowed as null.
     */
    override fun hasCapability(
        capabilityType: DeviceCapabilityType,
        buildPropProvider: BuildPropProvider,
    ): Boolean = isAllowed(getWrappedRemoteConfig().capabilities[capabilityType], buildPropProvider)
}

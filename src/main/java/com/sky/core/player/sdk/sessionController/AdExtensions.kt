/*
 * Decides ad handling for a session: the strategy comes from the session override or else the
 * configuration's strategy provider for the playback type, and isCSAIEnabled turns it into a flag.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.AdvertisingConfiguration
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.SessionOptions

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

// The session override wins over the strategy configured for the playback type.
private fun getAdvertisingStrategy(
    kodein: DIAware,
    configuration: Configuration,
    playbackType: CommonPlaybackType,
    sessionOptions: SessionOptions?,
): AdvertisingStrategy {
    // Resolved from the DI container by tag and used as the key passed to
    // getAdvertisingConfiguration.
    val preferredMediaType: String = kodein.direct.instance(tag = "BUILD_CONFIG_PREFERRED_MEDIA_TYPE")
    val adConfig = configuration.getAdvertisingConfiguration(preferredMediaType)
    return sessionOptions?.advertisingStrategyOverride ?: adConfig.strategyProvider.strategyForType(playbackType)
}

internal fun isCSAIEnabled(
    kodein: DIAware,
    configuration: Configuration,
    playbackType: CommonPlaybackType,
    sessionOptions: SessionOptions?,
): Boolean {
    val advertisingStrategy = getAdvertisingStrategy(kodein, configuration, playbackType, sessionOptions)

    return when (advertisingStrategy) {
        // SSAI strategies count as CSAI only when no SSAI configuration provider is set, so
        // ManualSSAI with a null provider gives true; every other strategy gives true.
        AdvertisingStrategy.ManualSSAI,
        AdvertisingStrategy.AutomaticSSAI,
        -> configuration.ssaiConfigurationProvider == null
        else -> true
    }
}

internal fun AdvertisingConfiguration.isVamDisabled(): Boolean {
    // A null vacUrl and an empty vacUrl both count as disabled.
    return vacUrl.isNullOrEmpty()
}

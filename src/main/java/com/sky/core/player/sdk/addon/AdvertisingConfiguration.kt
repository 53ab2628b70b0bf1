package com.sky.core.player.sdk.addon

import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakPolicyConfiguration
import com.sky.core.player.sdk.addon.freewheel.FreewheelConfiguration

/**
 *  Advertising configuration.
 *
 * @property vacUrl the VAC url.
 * @property preferredMediaType the preferred media type.
 * @property strategyProvider the strategy provider.
 * @property vacTimeout the VAC timeout.
 * @property freewheelBootstrapTimeout the Freewheel bootstrap timeout.
 * @property freewheelImpressionTimeout the Freewheel impression timeout.
 * @property freewheelConfiguration the Freewheel configuration.
 * @property ssaiConfigurationProvider the SSAI configuration provider.
 * @property adBreakPolicyConfiguration the ad break policy configuration.
 */
data class AdvertisingConfiguration(
    val vacUrl: String? = null,
    val preferredMediaType: String,
    val strategyProvider: AdvertisingStrategyProvider,

    val vacTimeout: Long = DefaultAdvertisingConfigurationTimeOuts.VAC_DEFAULT_TIMEOUT,
    val freewheelBootstrapTimeout: Long = DefaultAdvertisingConfigurationTimeOuts.FW_BOOTSTRAP_DEFAULT_TIMEOUT,
    val freewheelImpressionTimeout: Long = DefaultAdvertisingConfigurationTimeOuts.FW_IMPRESSION_DEFAULT_TIMEOUT,

    val freewheelConfiguration: FreewheelConfiguration? = null,
    val ssaiConfigurationProvider: SSAIConfigurationProvider? = null,

    val adBreakPolicyConfiguration: AdBreakPolicyConfiguration? = null
)

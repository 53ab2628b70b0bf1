package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.SSAIConfiguration

/** An addon told which advertising strategy and SSAI configuration the session uses. */
interface AdvertisingConfigAddon {
    fun updateAdvertisingConfiguration(strategy: AdvertisingStrategy, ssaiConfiguration: SSAIConfiguration?)
}

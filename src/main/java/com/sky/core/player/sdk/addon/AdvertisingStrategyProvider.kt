package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.playout.CommonPlaybackType

/** Which advertising strategy a playback type uses. */
fun interface AdvertisingStrategyProvider {
    fun strategyForType(playbackType: CommonPlaybackType): AdvertisingStrategy
}

/*
 * Maps each playback type to an ad-insertion configuration. Linear, Vod, Clip and SingleLiveEvent
 * all get an AutomaticMediaTailor configuration built from the constructor URL with false as its
 * second argument. Every other type throws NotImplementedError, so callers must not pass them.
 */
package com.calrara.streamsentrycore.ads

import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.SSAIConfigurationProvider

/**
 * [SSAIConfigurationProvider] implementation managing the target URL for Ad Insertion.
 */
class SSAIConfigurationProviderImpl(mediaTailorUrl: String) : SSAIConfigurationProvider {
    private val url: String = mediaTailorUrl

    override fun configurationForType(playbackType: CommonPlaybackType): SSAIConfiguration {
        return when (playbackType) {
            CommonPlaybackType.Linear, CommonPlaybackType.Vod, CommonPlaybackType.Clip, CommonPlaybackType.SingleLiveEvent -> {
                SSAIConfiguration.MediaTailor.AutomaticMediaTailor(url, false)
            }
            else -> {
                throw NotImplementedError()
            }
        }
    }
}

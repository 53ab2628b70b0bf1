package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.playout.CommonPlaybackType

/** The server-side ad insertion configuration of a playback type, or null for none. */
fun interface SSAIConfigurationProvider {
    fun configurationForType(playbackType: CommonPlaybackType): SSAIConfiguration?
}

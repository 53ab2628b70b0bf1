package com.sky.core.player.sdk.addon.nielsen

import com.sky.core.player.addon.common.playout.CommonPlaybackType

/** The Nielsen app id and the playback types Nielsen measures. */
data class NielsenConfiguration(
    val appId: String,
    val enabledPlaybackTypes: Set<CommonPlaybackType> = CommonPlaybackType.values().toSet(),
) {
    fun isNielsenTrackingEnableForPlaybackType(playbackType: CommonPlaybackType): Boolean =
        playbackType in enabledPlaybackTypes
}

package com.sky.core.player.sdk.playerEngine.playerBase.patch

import com.sky.core.player.sdk.common.ovp.PlaybackType

/**
 * Constructor arguments; uriResolver maps a string and playback type to a string.
 */
data class MergerDashManifestPatcherImplArgs(
    val trimToTimeShiftBufferDepth: Boolean,
    val uriResolver: (String, PlaybackType) -> String,
)

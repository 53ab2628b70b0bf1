package com.sky.core.player.sdk.addon.adbreakpolicy

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.playout.CommonPlaybackType

/** Decides which ad breaks must play when playback starts part-way or seeks past them. */
interface AdBreakPolicyAddon : Addon {
    fun getEnforcedBreaksForPlaybackStart(startTimeMs: Long, adBreaks: List<AdBreakData>): List<AdBreakData>

    fun getEnforcedBreaksForSeeking(seekStartMs: Long, seekEndMs: Long, adBreaks: List<AdBreakData>): List<AdBreakData>

    fun shouldSkipWatchedAdBreaks(): Boolean

    fun shouldSkipWatchedAdBreaks(playbackType: CommonPlaybackType): Boolean
}

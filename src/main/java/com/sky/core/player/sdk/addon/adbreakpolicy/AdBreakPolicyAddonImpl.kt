package com.sky.core.player.sdk.addon.adbreakpolicy

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdStatus
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata

/**
 * Plays, of the breaks a start position or a seek jumps over, the last one not yet watched (a
 * pre-roll always plays at the start). Content that starts or seeks within the threshold enforces
 * nothing.
 */
class AdBreakPolicyAddonImpl(private val rules: AdBreakSeekRules) : AdBreakPolicyAddon {

    override fun name(): String = "AdBreakPolicy"

    /** The policy applies to a session of any type. */
    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData,
    ): Boolean = true

    private fun AdBreakData.isWatched() = ads.isNotEmpty() && ads.all { it.status == AdStatus.Watched }

    private fun candidates(adBreaks: List<AdBreakData>) =
        adBreaks.filter { it.ads.isNotEmpty() && (rules.ignoreWatchedFlag || !it.isWatched()) }

    override fun getEnforcedBreaksForPlaybackStart(startTimeMs: Long, adBreaks: List<AdBreakData>): List<AdBreakData> {
        val breaks = candidates(adBreaks)
        val preRoll = breaks.filter { it.positionWithinStream?.type == AdPositionType.PreRoll }
        if (startTimeMs <= rules.contentPlaybackThresholdInSeconds * 1000) return preRoll
        val skipped = breaks.filter { it.positionWithinStream?.type != AdPositionType.PreRoll && it.startTime < startTimeMs }
        return preRoll + listOfNotNull(skipped.maxByOrNull { it.startTime })
    }

    override fun getEnforcedBreaksForSeeking(seekStartMs: Long, seekEndMs: Long, adBreaks: List<AdBreakData>): List<AdBreakData> {
        if (seekEndMs <= seekStartMs) return emptyList()
        if (seekEndMs - seekStartMs <= rules.contentPlaybackThresholdInSeconds * 1000) return emptyList()
        return listOfNotNull(
            candidates(adBreaks).filter { it.startTime in seekStartMs until seekEndMs }.maxByOrNull { it.startTime }
        )
    }

    override fun shouldSkipWatchedAdBreaks(): Boolean = !rules.ignoreWatchedFlag

    /** Watched breaks are skipped on streams that can be watched again (not live). */
    override fun shouldSkipWatchedAdBreaks(playbackType: CommonPlaybackType): Boolean =
        shouldSkipWatchedAdBreaks() && !playbackType.isLive()
}

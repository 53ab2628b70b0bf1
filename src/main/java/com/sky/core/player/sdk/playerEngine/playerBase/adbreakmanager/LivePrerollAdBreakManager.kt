/*
 * Takes the live preroll ad breaks and builds the engine's preroll set-up data before playback. It
 * exposes the current break and ad, which can be updated from a pair of break and ad ids or placed
 * from a player position. It is told of preroll errors and of the main asset starting.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.livepreroll.HelioLivePrerollSetUpData
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

/** The ads played before a live stream joins: their order, progress and error recovery. */
internal interface LivePrerollAdBreakManager : MappingAdBreakManager {
    fun onAdBreaksReceived(adBreaks: List<AdBreakData>)

    fun generateHelioLivePrerollSetUpDataPrePlayback(): HelioLivePrerollSetUpData

    fun onLivePrerollError()

    fun playingLivePreroll(): Boolean

    fun onMainAssetStarting()

    fun obtainCurrentAdBreakAndAd(): Pair<AdBreakData, AdData>?

    fun updateCurrentAdBreakAndAd(adBreakAndAdIds: Pair<String, String>?): Pair<AdBreakData, AdData>?

    fun obtainLivePrerollAdPosition(playerPosition: Long): LivePrerollAdPosition?

    fun clearAdBreaks()
}

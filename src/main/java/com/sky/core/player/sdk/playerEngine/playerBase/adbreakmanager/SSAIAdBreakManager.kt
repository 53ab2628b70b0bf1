package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.sky.core.player.addon.common.ads.AdBreakData

/** Server-side inserted ad breaks, already in the stream. */
internal interface SSAIAdBreakManager {
    fun onAdBreaksReceived(adBreaks: List<AdBreakData>)

    fun markSsaiAdBreakAsWatched(watchedAdBreak: AdBreakData)

    fun obtainAdBreaks(): List<AdBreakData>

    fun clearAdBreaks()
}

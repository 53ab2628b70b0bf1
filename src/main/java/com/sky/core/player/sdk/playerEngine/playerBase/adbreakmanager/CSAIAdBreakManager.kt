/*
 * Receives client-side ad breaks and live stub breaks, gives them back or clears them, and turns
 * breaks into engine AdBreak items: for VOD from what it holds, and for live from a passed list
 * and a signal pair. Missed, exited and watched ads are resolved by break id.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.AdBreak
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

/** Client-side inserted ad breaks: kept on the stitched timeline and handed to the engine. */
internal interface CSAIAdBreakManager : MappingAdBreakManager {
    fun obtainAdBreaks(): List<AdBreakData>

    fun obtainLiveCSAIStubAdBreaks(): List<AdBreakData>

    fun clearAdBreaks()

    fun onAdBreaksReceived(adBreaks: List<AdBreakData>)

    fun onLiveCSAIStubAdBreaksReceived(stubAdBreaks: List<AdBreakData>)

    fun handleMissedOrExitedAdBreak(adBreakId: String): AdBreakData?

    fun markCsaiAdAsWatched(adBreakId: String, ad: AdData): AdData

    fun processVodCSAIHelioAdBreaks(): List<AdBreak>

    fun processLiveCSAIHelioAdBreaks(adBreaks: List<AdBreakData>, signal: Pair<Long, String>): List<AdBreak>
}

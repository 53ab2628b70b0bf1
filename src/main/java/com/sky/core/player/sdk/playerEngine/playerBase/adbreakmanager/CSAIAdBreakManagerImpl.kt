/*
 * Keeps client-side ad breaks in stitched form for the player and turns them into Helio AdBreak
 * objects through the injected AdBreakMapper, recording each Helio break with its source data in
 * the inherited adBreakMap. For VOD, onAdBreaksReceived replaces the stitched list, and a later
 * processVodCSAIHelioAdBreaks converts it back to separate form and maps it, so that call finds
 * nothing to map if it runs first. For live, each processLiveCSAIHelioAdBreaks batch is mapped
 * with its signal and appended. Missed, exited or watched breaks are found by id through
 * obtainMappedAdBreak and then pruned from or refreshed in the stitched list.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.AdBreak
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdStatus
import com.sky.core.player.addon.common.ads.AdStreamType
import com.sky.core.player.addon.common.ads.toSeparate
import com.sky.core.player.addon.common.ads.toStitched
import com.sky.core.player.addon.common.util.Collections
import com.sky.core.player.sdk.cvLogger.CvLog

internal class CSAIAdBreakManagerImpl(
    private val mapper: AdBreakMapper,
) : BaseMappingAdBreakManager(), CSAIAdBreakManager {

    companion object {
        private const val TAG = "CSAIAdBreakManagerImpl"
    }

    /**
     * Returned by obtainAdBreaks; replaced on VOD receipt, appended to by live processing, and
     * pruned by start time.
     */
    private var stitchedAdBreaks: List<AdBreakData> = mutableListOf()
    private var liveStubCSAIAdBreaks: List<AdBreakData> = mutableListOf()

    private fun ensureAdBreakOriginal(adBreaks: List<AdBreakData>) {
        // Throws IllegalArgumentException if any break is not Original or not Separate; an empty
        // list passes.
        require(adBreaks.none { (it !is AdBreakData.Original) || (it.streamType != AdStreamType.Separate) }) {
            "${CSAIAdBreakManagerImpl::class.java.simpleName} only accepts AdBreakData.Original with AdStreamType.Separate!"
        }
    }

    override fun obtainAdBreaks(): List<AdBreakData> {
        return stitchedAdBreaks
    }

    override fun obtainLiveCSAIStubAdBreaks(): List<AdBreakData> {
        return liveStubCSAIAdBreaks
    }

    /**
     * Live stub breaks are not cleared here.
     */
    override fun clearAdBreaks() {
        adBreakMap = emptyMap()
        stitchedAdBreaks = emptyList()
    }

    override fun onAdBreaksReceived(adBreaks: List<AdBreakData>) {
        ensureAdBreakOriginal(adBreaks)
        stitchedAdBreaks = adBreaks.toStitched()
        CvLog.d(TAG) { "onAdBreaksReceived stitchedAdBreaks ${incomingAdBreaksStr(stitchedAdBreaks)}" }
    }

    override fun onLiveCSAIStubAdBreaksReceived(stubAdBreaks: List<AdBreakData>) {
        liveStubCSAIAdBreaks = stubAdBreaks
    }

    /**
     * Returns null and changes nothing when the id has no mapped break.
     */
    override fun handleMissedOrExitedAdBreak(adBreakId: String): AdBreakData? {
        return obtainMappedAdBreak(adBreakId)?.let { adBreak ->
            stitchedAdBreaks = stitchedAdBreaks.filter { it.startTime != adBreak.startTime }
            adBreak
        }
    }

    override fun markCsaiAdAsWatched(adBreakId: String, ad: AdData): AdData {
        // The copy is returned even when no mapped break has this id, and then nothing else
        // changes.
        val watchedAd = ad.copy(status = AdStatus.Watched)
        adBreakMap.keys.find { it.id == adBreakId }?.let {
            // Marks matching ads Watched in place inside the mapped break, then rebuilds the
            // stitched list from all mapped breaks, keeping only those still in it, so it shows
            // the new status.
            obtainMappedAdBreak(adBreakId)?.ads?.let { ads ->
                Collections.filteredForEach(
                    ads,
                    { it.identifier == ad.identifier },
                    { adData -> adData.status = AdStatus.Watched }
                )
                stitchedAdBreaks = adBreakMap.values.toStitched()
                    .filter { rebuilt -> stitchedAdBreaks.any { it.startTime == rebuilt.startTime } }
            }
        }
        return watchedAd
    }

    override fun processVodCSAIHelioAdBreaks(): List<AdBreak> {
        // Keys already present are overwritten; the result lists every break mapped so far, not
        // only this call's.
        adBreakMap += mapper.mapAdBreaksToHelioAdBreaks(stitchedAdBreaks.toSeparate())
        return adBreakMap.keys.toList()
    }

    override fun processLiveCSAIHelioAdBreaks(
        adBreaks: List<AdBreakData>,
        signal: Pair<Long, String>
    ): List<AdBreak> {
        val mappedAdBreaksMap = mapper.mapAdBreaksToHelioAdBreaks(adBreaks, signal).toMap()
        // An empty result means every break was empty or failed to map; the raw breaks are still
        // stitched and listed, but no Helio breaks are returned.
        val mappedHelioAdBreaks = if (mappedAdBreaksMap.isNotEmpty()) {
            adBreakMap += mappedAdBreaksMap
            // Appended, so breaks from earlier live batches stay listed.
            stitchedAdBreaks += mappedAdBreaksMap.values.toStitched()
            mappedAdBreaksMap.keys
        } else {
            stitchedAdBreaks += adBreaks.toStitched()
            emptyList()
        }
        CvLog.d(TAG) { "processLiveCSAIHelioAdBreaks stitchedAdBreaks=${incomingAdBreaksStr(stitchedAdBreaks)}" }
        return mappedHelioAdBreaks.toList()
    }
}

package com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager

import com.comcast.helio.ads.Ad
import com.comcast.helio.ads.AdBreak
import com.comcast.helio.ads.livepreroll.HelioErroredAdData
import com.comcast.helio.ads.livepreroll.HelioLivePrerollSetUpData
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.sdk.cvLogger.CvLog

internal class LivePrerollAdBreakManagerImpl(private val mapper: AdBreakMapper) :
    BaseMappingAdBreakManager(),
    LivePrerollAdBreakManager {

    // CONTAINER OF INCOMING AD-BREAKS
    private var livePrerollAdBreaks: List<AdBreakData> = emptyList()

    // current (one and only one) adbreak data - info to keep track only of (the current) adbreak or ad positions
    private var currentAdBreak: AdBreakData? = livePrerollAdBreaks.firstOrNull()

    // current (one and only one) ad data - info to keep track only of (the current) adbreak or ad positions
    private var currentAd: AdData? = currentAdBreak?.ads?.firstOrNull()

    // CONTAINER OF MODIFIED AD-BREAKS
    // error recovery approach: after a live-preroll error, helio is asked to resume with the ads still left to play
    private var errorRecoveryAdBreaks: List<AdBreak>? = null

    // ERROR RECORD
    // the live-preroll ads which errored
    private val helioErroredAdDataList = mutableListOf<HelioErroredAdData>()

    private var mainAssetStarted: Boolean = false

    private val tag = LivePrerollAdBreakManagerImpl::class.java.simpleName

    /**
     * This moves the current position back to the first ad of the first break. Error recovery
     * state is not touched.
     */
    override fun onAdBreaksReceived(adBreaks: List<AdBreakData>) {
        livePrerollAdBreaks = adBreaks

        currentAdBreak = livePrerollAdBreaks.firstOrNull()
        currentAd = currentAdBreak?.let(AdBreakData::ads)?.firstOrNull()

        CvLog.d(tag) {
            "onAdBreaksReceived livePrerollAdBreaks ${incomingAdBreaksStr(livePrerollAdBreaks)}"
        }
    }

    /**
     * When a recovery list is pending it is handed out once and then dropped; even an empty list
     * takes this branch. Otherwise the full incoming list is mapped again and the ad-break map is
     * rebuilt.
     */
    override fun generateHelioLivePrerollSetUpDataPrePlayback(): HelioLivePrerollSetUpData =
        errorRecoveryAdBreaks
            ?.let { adBreaks ->
                // the error recovery ad-breaks are only provided once
                errorRecoveryAdBreaks = null

                // The full error record is kept, but only the most recent errored ad is reported
                // to Helio.
                val helioErroredAdData = helioErroredAdDataList.lastOrNull()
                CvLog.d(tag) { "creating HelioLivePrerollSetUpData after error - adBreaks: $adBreaks, helioErroredAdData: $helioErroredAdData" }

                HelioLivePrerollSetUpData(
                    adBreaks,
                    helioErroredAdData,
                )
            }
            ?: run {
                val helioAdBreaks = mapper.mapAdBreaksToHelioAdBreaks(livePrerollAdBreaks)
                // The keys of this map are used both for the set-up data and for building the
                // error recovery ad-breaks.
                adBreakMap = helioAdBreaks.toMap()

                HelioLivePrerollSetUpData(adBreakMap.keys.toList())
            }

    /**
     * The errored ad is recorded only when both the current ad-break id and the current ad are
     * known. Recovery is regenerated either way.
     */
    override fun onLivePrerollError() {
        // Any error = 1 processed adbreak = adbreak error recovery queue needs to be generated again (excluding the ones before the error)
        currentAdBreak?.identifier
            ?.let { adBreakId ->
                currentAd
                    ?.let { adData ->
                        setAdAsErrored(adBreakId, adData.identifier)
                    }
            }
        generateErrorRecoveryHelioAdBreaks()
    }

    /**
     * Only onMainAssetStarting changes this flag. New ad-breaks do not reset it.
     */
    override fun playingLivePreroll(): Boolean = !mainAssetStarted

    override fun onMainAssetStarting() {
        mainAssetStarted = true
        currentAdBreak = null
        currentAd = null
        // Once the map is empty, any later error recovery produces no ad-breaks.
        clearAdBreaks()
    }

    override fun obtainCurrentAdBreakAndAd(): Pair<AdBreakData, AdData>? {
        val adBreak = currentAdBreak
        val ad = currentAd
        return if (adBreak != null && ad != null) adBreak to ad else null
    }

    override fun updateCurrentAdBreakAndAd(adBreakAndAdIds: Pair<String, String>?): Pair<AdBreakData,
        AdData>? {
        if (adBreakAndAdIds != null) {
            val (adBreakId, adId) = adBreakAndAdIds

            // If no mapped break matches, the previous current ad-break and ad are left unchanged.
            obtainMappedAdBreak(adBreakId)?.also { adBreakData ->
                currentAdBreak = adBreakData
                currentAd = adBreakData.ads.firstOrNull { ad -> ad.identifier == adId }
            }

            // The return leaves the whole function, so the reset below only happens when a break
            // or ad is missing.
            obtainCurrentAdBreakAndAd()?.also { adBreakAndAd -> return adBreakAndAd }

            CvLog.e(tag) {
                "Ad break and/or ad data not found: $adBreakAndAdIds"
            }
        }

        currentAdBreak = null
        currentAd = null

        return null
    }

    /**
     * Example: previous ads lasting 10000 and 15000 with a player position of 3000 give an
     * ad-break position of 28000.
     */
    override fun obtainLivePrerollAdPosition(playerPosition: Long): LivePrerollAdPosition? {
        return currentAdBreak?.let { adBreak ->
            currentAd?.let { ad ->
                LivePrerollAdPosition(
                    adPositionMillis = playerPosition,
                    adBreakPositionMillis = adBreak.getPositionInAdBreak(ad, playerPosition),
                    ad = ad,
                    adBreak = adBreak,
                )
            }
        }
    }

    override fun clearAdBreaks() {
        livePrerollAdBreaks = emptyList()
        adBreakMap = emptyMap()
    }

    /* internal stuff */

    private fun AdBreakData.getPositionInAdBreak(ad: AdData, adPosition: Long): Long {
        // If the ad is not found in this break, every ad's duration is summed.
        fun List<AdData>.sumDuration(): Long = sumOf(AdData::duration)

        // how long was our ad break up to this point
        val previousAds = mutableListOf<AdData>()
            .let { buf ->
                ads.forEach { curr ->
                    if (curr == ad) {
                        // stop once we reach the current ad
                        return@let buf
                    }
                    buf.add(curr)
                }
                buf
            }

        val previousAdsDuration = previousAds.sumDuration()
        val positionInAdBreak = previousAdsDuration + adPosition

        return positionInAdBreak
    }

    /**
     * This function cycles through the adbreaks and ads in {@link getAdBreakMap()} and keeps the ads AFTER the current ad (same current ad break)
     * and all the ads of the following adbreaks; those become the new adbreaks sent to Helio
     */
    private fun generateErrorRecoveryHelioAdBreaks() {
        // errorRecoveryAdBreaks is set before it gets filled
        val finalAdBreaks = mutableListOf<AdBreak>().also { errorRecoveryAdBreaks = it }

        val currentAdBreakData = currentAdBreak
        val currentAdData = currentAd

        // we generate a new AdBreak & AdData list as an error recovery to be sent to Helio
        var foundCurrentAdBreak = false

        // an Helio.AdBreak equals an AdBreakData (AdData list == Ad list)
        adBreakMap.keys.toList().forEach { adBreak: AdBreak ->
            val adList = mutableListOf<Ad>()

            // Only the first match counts. Breaks before the current one are dropped, and the
            // current break keeps only the ads after the errored one. Example: A[a1,a2,a3], B[b1]
            // with an error on a2 gives A[a3], B[b1]. With no match the result is empty.
            adBreak.ads.forEach { ad: Ad ->
                if (!foundCurrentAdBreak && adBreak.id == currentAdBreakData?.identifier && ad.id == currentAdData?.identifier) {
                    foundCurrentAdBreak = true
                    // the current ad itself is skipped
                    return@forEach
                }

                // all the ads after the current one or all the ads contained within the following adbreaks
                if (foundCurrentAdBreak) {
                    adList.add(ad)
                }
            }

            // A break left with no ads is not sent. An error on a3 above gives only B[b1].
            if (foundCurrentAdBreak && adList.isNotEmpty()) {
                val finalAdBreak = adBreak.copy(
                    ads = adList,
                )
                finalAdBreaks.add(finalAdBreak)
            }
        }
    }

    // record the errored ad so that the next set-up data can report it
    private fun setAdAsErrored(adBreakId: String, adId: String?) {
        // This list only grows. clearAdBreaks does not empty it.
        helioErroredAdDataList.add(HelioErroredAdData(adBreakId, adId))
        CvLog.d(tag) { "setAdAsErrored - helioErroredAdDataList: $helioErroredAdDataList" }
    }
}

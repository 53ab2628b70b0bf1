/*
 * Position lookups scan the break list, which is kept sorted by start time, and update replaces
 * that list as a whole, so every lookup reads whatever the last update stored. Non-linear ads are
 * held apart and are only filled while ads on pause are enabled.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.mediaTailor.analytics.models.MediaTailorTrackingResponse

/**
 * The main asset's breaks, from the tracking responses' avails, by identifier. A break's adverts
 * play one after another from its start, for their durations. An update keeps the breaks that
 * start within its range (all of them without one, and the earlier ones too for an infinite DVR
 * window) and tells the listeners when the breaks or non-linear ads changed.
 */
internal class MediaTailorMainAssetAdRepositoryImpl(private val platformName: String) : MediaTailorMainAssetAdRepository {
    private val listeners = mutableListOf<MediaTailorAdRepositoryListener>()
    private var adBreaks: List<VmapAdBreak> = emptyList()
    private var nonLinearAds: List<VmapNonLinearAdData> = emptyList()

    override fun getAdPairAtPosition(positionInMs: Long): MediaTailorAdTimingEvent? {
        // A break covers a half-open span: with startTime 10000 and totalDuration 30000, position
        // 40000 is outside it.
        val adBreak = adBreaks.firstOrNull { positionInMs >= it.startTime && positionInMs < it.startTime + it.totalDuration } ?: return null
        var adStart = adBreak.startTime
        // adStart moves on after each test: with ads of 10000 and 15000 starting at 10000,
        // position 22000 misses the first ad (end 20000) and finds the second (end 35000); a
        // position past the sum of the ad durations gives null.
        return adBreak.ads.firstOrNull { ad -> (positionInMs < adStart + ad.duration).also { adStart += ad.duration } }
            ?.let { MediaTailorAdTimingEvent(adBreak, it) }
    }

    /**
     * Unlike getAdPairAtPosition, the break's end is included, and only breaks with no ads are
     * matched.
     */
    override fun getEmptyAdBreakAtPosition(positionInMs: Long): VmapAdBreak? =
        adBreaks.firstOrNull { it.ads.isEmpty() && positionInMs >= it.startTime && positionInMs <= it.startTime + it.totalDuration }

    override fun getAdTimingEventFor(ad: AdData, adBreak: AdBreakData): MediaTailorAdTimingEvent? {
        val vmapAdBreak = adBreaks.firstOrNull { it.identifier == adBreak.identifier } ?: return null
        return vmapAdBreak.ads.firstOrNull { it.adId == ad.identifier }?.let { MediaTailorAdTimingEvent(vmapAdBreak, it) }
    }

    override fun getVmapNonLinearAdData(nonLinearAdData: NonLinearAdData): VmapNonLinearAdData? =
        nonLinearAds.firstOrNull { it.adId == nonLinearAdData.identifier }

    override fun addListener(listener: MediaTailorAdRepositoryListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: MediaTailorAdRepositoryListener) {
        listeners.remove(listener)
    }

    override fun update(
        trackingResponse: MediaTailorTrackingResponse,
        rangeInMilliseconds: ClosedRange<Long>?,
        isAdsOnPauseEnabled: Boolean,
        isInfiniteDvrWindow: Boolean,
    ) {
        val received = trackingResponse.avails.map { it.vmapAdBreak(platformName) }
        // A received break replaces an old one with the same identifier, and old breaks not sent
        // again are kept.
        val kept = adBreaks.filter { old -> received.none { it.identifier == old.identifier } }
            .filter { rangeInMilliseconds == null || isInfiniteDvrWindow || it.startTime in rangeInMilliseconds }
        // A received break outside the range is always dropped, but an infinite DVR window keeps
        // old ones outside it: with range 60000..120000, an old break at 30000 is kept only then.
        val newAdBreaks = (kept + received.filter { rangeInMilliseconds == null || it.startTime in rangeInMilliseconds }).sortedBy { it.startTime }
        val newNonLinearAds = if (isAdsOnPauseEnabled) trackingResponse.nonLinearAvails.flatMap { it.makeVmapNonLinearAdDataList() } else emptyList()
        // List equality decides it, so an update that changes nothing does not reach the
        // listeners.
        if (newAdBreaks == adBreaks && newNonLinearAds == nonLinearAds) return
        adBreaks = newAdBreaks
        nonLinearAds = newNonLinearAds
        // A copy is iterated, so a listener may remove itself during the callback.
        listeners.toList().forEach { it.adBreakListDidChange(newAdBreaks, newNonLinearAds) }
    }
}

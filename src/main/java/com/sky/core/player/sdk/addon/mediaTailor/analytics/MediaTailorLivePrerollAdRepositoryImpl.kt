/*
 * Stores the VMAP ad breaks of a live preroll and finds the break, and the VAST advert within it,
 * that correspond to an AdBreakData or AdData by identifier. An empty list is rejected with an
 * error log, so the last non-empty list stays until clearAdBreaks. Every lookup returns null when
 * nothing matches.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak

internal class MediaTailorLivePrerollAdRepositoryImpl(
    private val logger: NativeLogger? = null,
) : MediaTailorLivePrerollAdRepository {

    private var livePrerollVmapAdBreaks: List<VmapAdBreak> = emptyList()

    fun clearAdBreaks() {
        livePrerollVmapAdBreaks = emptyList()
    }

    override fun getAdTimingEventFor(
        ad: AdData,
        adBreak: AdBreakData,
    ): MediaTailorAdTimingEvent? {

        val livePrerollAd = obtainLivePrerollAdPair(
            ad = ad,
            adBreak = adBreak,
        )

        return livePrerollAd?.let { MediaTailorAdTimingEvent(it.first, it.second) }
    }

    fun getVastAd(
        adData: AdData,
        adBreak: AdBreakData,
    ) = obtainLivePrerollAdPair(adData, adBreak)?.second

    fun getVmapAdBreak(adBreak: AdBreakData): VmapAdBreak? {
        livePrerollVmapAdBreaks.forEach {
            // Returns the first break whose identifier matches, so a duplicate identifier later in
            // the list is never returned.
            if (it.identifier == adBreak.identifier) return it
        }
        return null
    }

    fun isLastAdBreak(adBreak: AdBreakData): Boolean {
        val lastVab = livePrerollVmapAdBreaks.lastOrNull()
        // Compares against the final element in the order given to onLivePrerollBreaks.
        return lastVab?.identifier == adBreak.identifier
    }

    fun obtainLivePrerollAdBreaks(): List<VmapAdBreak> {
        return livePrerollVmapAdBreaks
    }

    fun obtainLivePrerollAdPair(
        ad: AdData,
        adBreak: AdBreakData,
    ): Pair<VmapAdBreak, VastAdData>? {
        // The break is matched first and then the advert among its ads, where adId is compared
        // with the ad's identifier; a missing break or a missing advert both give null.
        val vab = livePrerollVmapAdBreaks.firstOrNull { it.identifier == adBreak.identifier }
        return if (vab != null) {
            val vastAd = vab.ads.firstOrNull { it.adId == ad.identifier }
            return if (vastAd != null) Pair(vab, vastAd) else null
        } else null
    }

    fun onLivePrerollBreaks(livePreroll: List<VmapAdBreak>) {
        // An empty update is logged and ignored, and the earlier breaks are kept.
        if (livePreroll.isEmpty()) {
            logger?.error("MediaTailorLivePrerollAdRepositoryImpl::onLivePrerollBreaks passed empty list of VmapAdBreaks!")
        } else {
            livePrerollVmapAdBreaks = livePreroll
        }
    }
}

/*
 * Turns player callbacks for live preroll ads into MediaTailor tracking reports. The session gives
 * its VMAP breaks to a repository when it is built. Each callback looks up the matching VMAP break
 * or VAST ad in that repository before reporting through the base class; quartiles instead call
 * the network service from a launched coroutine. Impressions are inferred from position updates:
 * onAdStarted sets a flag, a backward playhead move arms it, and the next forward move reports
 * once. Ending the last break empties the repository, and shouldClearSession then returns true.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.internal.util.NativeLogger
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Default implementation of [MediaTailorLivePrerollAnalyticsSession]
 *
 * Handles ad callbacks via onAdX methods
 */
internal class MediaTailorLivePrerollAnalyticsSessionImpl(
    private var livePrerollVmapBreaks: List<VmapAdBreak>,
    networkService: MediaTailorNetworkService,
    scope: CoroutineScope,
    logger: NativeLogger?,
) : BaseMediaTailorAnalyticsSession(networkService, scope),
    MediaTailorLivePrerollAnalyticsSession {
    private val livePrerollAdRepository = MediaTailorLivePrerollAdRepositoryImpl(logger)

    // Used to switch state from starting/playing a new ad, or resuming a previous ad on Ad manager
    private var playheadTransitioned = false
    /**
     * Starts at Long.MAX_VALUE so that any first position below it counts as a backward move and
     * arms playheadTransitioned.
     */
    private var previousAdPosition = Long.MAX_VALUE
    private var adStarted = false

    init {
        // Every lookup in the callbacks goes through the repository, so the breaks are loaded
        // before any callback can run.
        livePrerollAdRepository.onLivePrerollBreaks(livePrerollVmapBreaks)
    }

    override fun obtainLivePrerollAdBreaks(): List<VmapAdBreak> = livePrerollAdRepository.obtainLivePrerollAdBreaks()

    override fun onAdBreakEnded(adBreak: AdBreakData) {
        livePrerollAdRepository.getVmapAdBreak(adBreak)?.let { vmapAdBreak ->
            reportAdBreakTracking(vmapAdBreak, TrackingType.BREAK_END)
        }

        // Only the last break clears the repository and the held list; after that,
        // shouldClearSession returns true.
        if (livePrerollAdRepository.isLastAdBreak(adBreak)) {
            livePrerollAdRepository.clearAdBreaks()
            livePrerollVmapBreaks = emptyList()
        }
    }

    override fun onAdBreakStarted(adBreak: AdBreakData) {
        livePrerollAdRepository.getVmapAdBreak(adBreak)?.let { vmapAdBreak ->
            reportAdBreakTracking(vmapAdBreak, TrackingType.BREAK_START)
        }
    }

    override fun onAdEnded(
        adData: AdData,
        adBreak: AdBreakData,
    ) {
        livePrerollAdRepository.getVastAd(adData, adBreak)?.let { vastAd ->
            reportAdTracking(vastAd, TrackingType.COMPLETE)
        }
    }

    override fun onAdError(
        error: CommonPlayerError,
        adData: AdData?,
        adBreak: AdBreakData,
    ) {
        adData
            ?.let {
                // When a matching pair is found, both the ad and its break get ADVERT_ERROR and
                // the method returns early. The break-only report below therefore runs only when
                // adData is null or has no pair.
                livePrerollAdRepository.obtainLivePrerollAdPair(it, adBreak)?.let { (vmapAdBreak, vmapAd) ->
                    val trackingType = TrackingType.ADVERT_ERROR
                    reportAdTracking(vmapAd, trackingType)
                    reportAdBreakTracking(vmapAdBreak, trackingType)
                    return
                }
            }
        livePrerollAdRepository.getVmapAdBreak(adBreak)?.let { vmapAdBreak ->
            reportAdBreakTracking(vmapAdBreak, TrackingType.ADVERT_ERROR)
        }
    }

    override fun onAdPositionUpdate(
        adPosition: Long,
        adBreakPosition: Long,
        adData: AdData,
        adBreak: AdBreakData,
    ) {
        // Example: after onAdStarted, updates at 0 then 500 work as follows. At 0, the previous
        // value is MAX_VALUE, so playheadTransitioned is set. At 500, all three conditions hold,
        // so the impression is sent. A later update at 1000 sends nothing, and an equal position
        // never reports.
        if (previousAdPosition > adPosition) {
            playheadTransitioned = true
        } else if (adStarted && playheadTransitioned && adPosition > previousAdPosition) {
            // Playhead has moved forward, so assume an impression
            livePrerollAdRepository.getVastAd(adData, adBreak)?.let { vastAd ->
                reportAdTracking(vastAd, TrackingType.ADVERT_IMPRESSION)
            }
            // Resetting both flags limits this to one impression per start; another impression
            // needs a new onAdStarted and another backward move.
            adStarted = false
            playheadTransitioned = false
        }
        previousAdPosition = adPosition
    }

    override fun onAdSkipped(
        adData: AdData,
        adBreak: AdBreakData,
    ) {
        livePrerollAdRepository.obtainLivePrerollAdPair(adData, adBreak)?.let { (vmapAdBreak, vastAd) ->
            val type = TrackingType.ADVERT_SKIPPED
            reportAdTracking(vastAd, type)
            reportAdBreakTracking(vmapAdBreak, type)
        }
    }

    override fun onAdStarted(
        adData: AdData,
        adBreak: AdBreakData,
    ) {
        // Nothing is reported here; onAdPositionUpdate reports the impression once the playhead
        // moves forward.
        adStarted = true
    }

    override fun onQuartileReached(
        quartile: Quartile,
        adData: AdData,
        adBreak: AdBreakData,
    ) {
        // Quartiles with no tracking type are dropped. The lookup and the request run in a
        // coroutine on the session scope, with a fixed 10000L passed to the request.
        trackingTypeForQuartile(quartile)?.let { trackingType ->
            scope.launch {
                livePrerollAdRepository
                    .getAdTimingEventFor(adData, adBreak)
                    ?.let { event ->
                        networkService.triggerAdTrackingEvent(event.advert, trackingType, 10000L)
                    }
            }
        }
    }

    /**
     * True once the repository holds no breaks, which onAdBreakEnded brings about after the last
     * break.
     */
    override fun shouldClearSession(): Boolean = livePrerollAdRepository.obtainLivePrerollAdBreaks().isEmpty()
}

/*
 * Reports MediaTailor ad tracking for one playback session and relays ad events to registered
 * listeners. refresh fetches a tracking response from analyticsUrl and hands it to the repository,
 * which this session listens to; break-list changes are forwarded unchanged. Each position update
 * looks up the advert and break at that position, and two observable properties turn changes of
 * identity into end-then-start tracking reports and listener callbacks. Quartile and non-linear
 * events are sent through the network service in coroutines launched on the shared scope.
 * destroySession detaches from the repository and drops all listeners.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.ads.Quartile
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.mediaTailor.network.MediaTailorNetworkService
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MediaTailorAnalyticsSessionImpl(
    private val analyticsUrl: String,
    networkService: MediaTailorNetworkService,
    private val repo: MediaTailorMainAssetAdRepository,
    scope: CoroutineScope,
    private val isAdsOnPauseEnabled: Boolean,
    private val isInfiniteDvrWindow: Boolean,
) : BaseMediaTailorAnalyticsSession(networkService, scope), MediaTailorAnalyticsSession, MediaTailorAdRepositoryListener {
    private val listeners = mutableListOf<MediaTailorAnalyticsSessionListener>()

    /**
     * Only a change of identifier fires callbacks, so reassigning the same break on every position
     * tick is silent. Moving from break A to break B reports end(A) before start(B). Moving from
     * null to A reports only start(A).
     */
    private var currentAdBreak: VmapAdBreak? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue?.identifier != newValue?.identifier) {
            // AdBreak has changed
            if (oldValue != null) {
                notifyAdBreakEnd(oldValue)
            }
            if (newValue != null) {
                notifyAdBreakStart(newValue)
            }
        }
    }

    /**
     * This is compared by adId in the same way as the break. currentPositionUpdated sets the break
     * before the advert, so onAdvertEnd receives whichever break is current at that moment. When
     * both are cleared, the advert is cleared first, so its end still carries its own break.
     */
    private var currentAdvert: VastAdData? by Delegates.observable(null) { _, oldValue, newValue ->
        if (oldValue?.adId != newValue?.adId) {
            // Advert has changed
            if (oldValue != null) {
                notifyAdEnd(oldValue)
            }
            if (newValue != null) {
                notifyAdStart(newValue)
            }
        }
    }

    /**
     * This holds the identifiers of empty breaks already reported, so each empty break is tracked
     * once. Nothing shown ever removes entries.
     */
    private var reportedEmptyAdBreakIds: MutableList<String?> = mutableListOf()

    init {
        // Registering here lets repo.update, called from refresh, reach adBreakListDidChange.
        // destroySession undoes this.
        repo.addListener(this)
    }

    private fun notifyAdBreakEnd(adBreak: VmapAdBreak) {
        reportAdBreakTracking(adBreak, TrackingType.BREAK_END)
        listeners.forEach { it.onAdvertBreakEnd(adBreak) }
    }

    private fun notifyAdBreakStart(adBreak: VmapAdBreak) {
        reportAdBreakTracking(adBreak, TrackingType.BREAK_START)
        listeners.forEach { it.onAdvertBreakStart(adBreak) }
    }

    private fun notifyAdEnd(ad: VastAdData) {
        reportAdTracking(ad, TrackingType.COMPLETE)
        // The COMPLETE report is still sent when no break is current. Only the listener callbacks
        // are skipped.
        currentAdBreak?.let {
            listeners.forEach { listener -> listener.onAdvertEnd(ad, it) }
        }
    }

    private fun notifyAdStart(ad: VastAdData) {
        reportAdTracking(ad, TrackingType.ADVERT_IMPRESSION)
        currentAdBreak?.let {
            listeners.forEach { listener -> listener.onAdvertStart(ad, it) }
        }
    }

    private fun triggerNonLinearAdBreakEvent(
        nonLinearAdData: NonLinearAdData,
        trackingType: TrackingType,
    ) {
        // If the repository has no matching VMAP data, no request is sent.
        val vmapNonLinearAdData = repo.getVmapNonLinearAdData(nonLinearAdData)
        vmapNonLinearAdData?.let {
            scope.launch {
                networkService.triggerNonLinearAdTrackingEvent(it, trackingType, REPORT_TIMEOUT)
            }
        }
    }

    // region MediaTailorAdRepositoryListener
    override fun adBreakListDidChange(
        vmapAdBreaks: Collection<VmapAdBreak>,
        vmapNonLinearAdData: Collection<VmapNonLinearAdData>,
    ) {
        listeners.forEach { it.adBreakListDidChange(vmapAdBreaks, vmapNonLinearAdData) }
    }
    // endregion

    // region MediaTailorSessionListener
    override fun onQuartileReached(
        quartile: Quartile,
        adData: AdData,
        adBreak: AdBreakData,
    ) {
        // Quartiles with no mapped tracking type are dropped without reporting.
        val trackingType = trackingTypeForQuartile(quartile)
        trackingType?.let { type ->
            scope.launch {
                // The lookup runs inside the coroutine. A null result means no tracking request is
                // made.
                val adToReport = repo.getAdTimingEventFor(adData, adBreak)

                adToReport?.let {
                    networkService.triggerAdTrackingEvent(adToReport.advert, type, REPORT_TIMEOUT)
                }
            }
        }
    }
    // endregion

    // region MediaTailorAnalyticsSession
    override fun addListener(listener: MediaTailorAnalyticsSessionListener) {
        listeners.add(listener)
    }

    override fun currentPositionUpdated(positionInMs: Long) {
        val adAndAdBreak = repo.getAdPairAtPosition(positionInMs)
        // Both properties must be updated together, because their observers emit the start and end
        // callbacks.
        if (adAndAdBreak != null) {
            currentAdBreak = adAndAdBreak.adBreak
            currentAdvert = adAndAdBreak.advert
        } else {
            // The advert is cleared before the break, so notifyAdEnd can still pass the break to
            // listeners.
            currentAdvert = null
            currentAdBreak = null
        }

        val emptyAdBreak = repo.getEmptyAdBreakAtPosition(positionInMs)
        // An empty break has no adverts to drive the observers, so its start and end are reported
        // back to back, once per identifier.
        if (emptyAdBreak != null && !reportedEmptyAdBreakIds.contains(emptyAdBreak.identifier)) {
            reportAdBreakTracking(emptyAdBreak, TrackingType.BREAK_START)
            reportAdBreakTracking(emptyAdBreak, TrackingType.BREAK_END)

            reportedEmptyAdBreakIds.add(emptyAdBreak.identifier)
        }
    }

    override fun destroySession() {
        repo.removeListener(this)
        listeners.clear()
    }

    override fun nonLinearAdEnded(nonLinearAdData: NonLinearAdData) {
        triggerNonLinearAdBreakEvent(nonLinearAdData, TrackingType.BREAK_END)
    }

    override fun nonLinearAdShown(nonLinearAdData: NonLinearAdData) {
        triggerNonLinearAdBreakEvent(nonLinearAdData, TrackingType.ADVERT_IMPRESSION)
    }

    override fun nonLinearAdStarted(nonLinearAdData: NonLinearAdData) {
        triggerNonLinearAdBreakEvent(nonLinearAdData, TrackingType.BREAK_START)
    }

    override suspend fun refresh(rangeInMilliseconds: ClosedRange<Long>?) {
        // Only the network fetch is wrapped by runCatching. A fetch failure goes to listeners
        // instead of being thrown, while an exception from repo.update still propagates.
        withContext(scope.coroutineContext) {
            runCatching {
                networkService.getTrackingResponse(analyticsUrl)
            }.onSuccess {
                repo.update(it, rangeInMilliseconds, isAdsOnPauseEnabled, isInfiniteDvrWindow)
            }.onFailure {
                listeners.forEach { listener -> listener.onAdvertTrackingFailed(it) }
            }
        }
    }

    override fun removeListener(listener: MediaTailorAnalyticsSessionListener) {
        listeners.remove(listener)
    }

    override fun sessionWillRetry(error: CommonPlayerError) {
        listeners.forEach { listener -> listener.sessionWillRetry(error) }
    }
    // endregion

    companion object {
        /**
         * This is the timeout passed to every tracking request this class sends directly.
         */
        private const val REPORT_TIMEOUT = 10000L
    }
}

/*
 * Turns MediaTailor session callbacks about VMAP ad breaks and VAST adverts into notifications to
 * the addon manager, tagging each break with an SSAI/MediaTailor origin. When adBreakListDidChange
 * is called, it converts and normalises the break list and stores it. Each later per-break
 * callback looks up the stored normalised break; if none matches, for example before any list has
 * arrived, it reports the break as passed in. The start and end callbacks keep track of the
 * current break and advert so that sessionWillRetry can report an ad error and close the open
 * break. Both delegates are weak references, and once a referent is gone its notifications are
 * silently dropped.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics

import com.sky.core.player.addon.common.AddonManagerDelegate
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.addon.common.ads.AdOrigin
import com.sky.core.player.addon.common.ads.AdSource
import com.sky.core.player.addon.common.ads.AdType
import com.sky.core.player.addon.common.ads.livePrerollAdOrigin
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.sdk.addon.freewheel.data.VastAdData
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import com.sky.core.player.sdk.addon.mediaTailor.MediaTailorAddonCallbackDelegate
import com.sky.core.player.sdk.shared.StitchedUtils
import java.lang.ref.WeakReference

internal class MediaTailorAnalyticsSessionListenerImpl(
    private val addonNotificationDelegate: WeakReference<AddonManagerDelegate>?,
    private val addonCallbackDelegate: WeakReference<MediaTailorAddonCallbackDelegate>?,
) : MediaTailorAnalyticsSessionListener {

    /**
     * Set by break start and by advert start and end, and cleared by break end; a non-null value
     * is what makes sessionWillRetry report an ad error.
     */
    private var currentAdBreak: VmapAdBreak? = null

    /**
     * Only onAdvertStart sets a non-null value, so a retry that happens between adverts reports
     * null ad data.
     */
    private var currentAdvert: VastAdData? = null

    private val origin = AdOrigin(AdType.SSAI, AdSource.MediaTailor)

    /**
     * Replaced wholesale on every break list change and empty until the first one, in which case
     * every lookup falls back to its input.
     */
    private var normalizedAdBreaks: List<AdBreakData> = emptyList()

    override fun adBreakListDidChange(
        vmapAdBreaks: Collection<VmapAdBreak>,
        vmapNonLinearAdData: Collection<VmapNonLinearAdData>,
    ) {
        val ssaiAdBreaks = vmapAdBreaks.map { vab -> vab.toAdvertData(origin) }
        val ssaiNonLinearAds = vmapNonLinearAdData.map { vnl -> vnl.toNonLinearAdData() }

        // Stored so that later start and end callbacks report the same normalised break objects
        // that listeners received here.
        normalizedAdBreaks = StitchedUtils.normaliseSSAIAdBreaksToContentTime(ssaiAdBreaks)

        addonNotificationDelegate?.get()?.onAdBreakDataReceived(
            adBreakDataHolder = AdBreakDataHolder(
                adBreaks = normalizedAdBreaks,
                nonLinearAds = ssaiNonLinearAds
            )
        )
    }

    /**
     * Matches on start time: an SSAIModified entry compares its originalStartTime and an Original
     * entry compares its startTime. For example, input startTime 120 finds an SSAIModified entry
     * whose originalStartTime is 120, and that entry is returned in place of the input. The first
     * match wins, and no match returns the input unchanged.
     */
    fun getNormalizedVodAdBreakFor(adBreak: AdBreakData) =
        normalizedAdBreaks.find {
            when (it) {
                is AdBreakData.SSAIModified -> it.originalStartTime == adBreak.startTime
                is AdBreakData.Original -> it.startTime == adBreak.startTime
            }
        }
            ?: adBreak

    override fun notifySSAISessionReleased() {
        addonNotificationDelegate?.get()?.onSSAISessionReleased()
    }

    override fun onAdvertBreakEnd(adBreak: VmapAdBreak) {
        val adBreakData = getNormalizedVodAdBreakFor(adBreak.toAdvertData(origin))

        addonNotificationDelegate?.get()?.onAdBreakEnded(adBreak = adBreakData)

        // Clearing both fields means a retry after the break has ended reports nothing.
        currentAdvert = null
        currentAdBreak = null
    }

    override fun onAdvertBreakStart(adBreak: VmapAdBreak) {
        val adBreakData = getNormalizedVodAdBreakFor(adBreak.toAdvertData(origin))

        addonNotificationDelegate?.get()?.onAdBreakStarted(adBreak = adBreakData)

        // No advert has started yet, so any earlier one is dropped.
        currentAdvert = null
        currentAdBreak = adBreak
    }

    override fun onAdvertEnd(advert: VastAdData, adBreak: VmapAdBreak) {
        val adBreakData = getNormalizedVodAdBreakFor(adBreak.toAdvertData(origin))
        addonNotificationDelegate?.get()?.onAdEnded(
            adData = advert.toAdData(),
            adBreak = adBreakData
        )

        // The break is kept so that a retry between adverts still reports an error and closes this
        // break.
        currentAdvert = null
        currentAdBreak = adBreak
    }

    override fun onAdvertStart(advert: VastAdData, adBreak: VmapAdBreak) {
        val adBreakData = getNormalizedVodAdBreakFor(adBreak.toAdvertData(origin))
        addonNotificationDelegate?.get()?.onAdStarted(
            adData = advert.toAdData(),
            adBreak = adBreakData
        )

        currentAdvert = advert
        currentAdBreak = adBreak
    }

    override fun onAdvertTrackingFailed(error: Throwable) {
        addonCallbackDelegate?.get()?.onAdvertTrackingFailed(error)
    }

    /**
     * Live preroll breaks get the live preroll origin and are sent as they are, without
     * normalisation; they never enter normalizedAdBreaks.
     */
    override fun onLivePrerollVmapAdBreaksReceived(livePrerollAdBreaks: List<VmapAdBreak>) {
        addonCallbackDelegate?.get()?.onLivePrerollVmapAdBreaksReceived(livePrerollAdBreaks)

        val adBreakData = livePrerollAdBreaks.map { vab ->
            vab.toAdvertData(livePrerollAdOrigin())
        }

        addonNotificationDelegate?.get()?.onAdBreakDataReceived(
            adBreakDataHolder = AdBreakDataHolder(
                adBreaks = adBreakData,
                nonLinearAds = emptyList()
            )
        )
    }

    override fun sessionWillRetry(error: CommonPlayerError) {

        // A retry counts as an ad failure only while an ad break is open.
        val retryDueAdTracking = currentAdBreak != null

        if (!retryDueAdTracking) return

        val adBreak = currentAdBreak!!.toAdvertData(origin)

        val adBreakData = getNormalizedVodAdBreakFor(adBreak)

        // The error is sent before the break-ended notice, so listeners see the failure while the
        // break is still open; the current fields are not reset here.
        addonNotificationDelegate?.get()?.onAdError(
            error = error,
            adData = currentAdvert?.toAdData(),
            adBreak = adBreakData
        )

        addonNotificationDelegate?.get()?.onAdBreakEnded(adBreak = adBreakData)

    }
}

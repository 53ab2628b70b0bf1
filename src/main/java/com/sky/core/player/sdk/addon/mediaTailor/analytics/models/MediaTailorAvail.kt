/*
 * Converts a deserialized MediaTailor avail into a VmapAdBreak. The avail is classified as
 * pre-roll or mid-roll, each ad becomes a positioned VAST ad, and ad-level and break-level
 * tracking are merged without duplicates before timing is converted to milliseconds.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.addon.common.ads.AdPosition
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.sdk.addon.freewheel.data.VmapAdBreak
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Internal model for a MediaTailor Avail object.
 */
@Serializable
internal data class MediaTailorAvail(
    val ads: List<MediaTailorAd>,
    private val adBreakTrackingEvents: List<MediaTailorAdBreakTrackingEvent>,
    private val nonLinearAdsList: List<MediaTailorNonLinearAds>,
    val availId: String,
    private val duration: String? = null,
    private val durationInSeconds: Double,
    private val startTime: String,
    private val startTimeInSeconds: Double
) {

    /**
     * Concatenates the lists in argument order, then keeps one entry per url and event type pair;
     * the output is reversed, so [A, B] plus [A2], with A2 duplicating A, yields [A2, B].
     */
    private fun combineAndDeDuplicateTrackingEvents(vararg trackingEvents: List<Tracking>): List<Tracking> {
        val allEvents = ArrayList<Tracking>()
        trackingEvents.forEach {
            allEvents.addAll(it)
        }
        val list = ArrayList<Tracking>()
        if(allEvents.isNotEmpty()) {
                allEvents.apply {
                    // Walk from the end so the last occurrence of a duplicate is kept
                    val iterator = listIterator(size)
                    while (iterator.hasPrevious()) {
                        val item = iterator.previous()
                        // A linear scan of the kept items, so the pass is quadratic in the number
                        // of events.
                        val doesItemExist = list.any {
                            it.url == item.url && it.eventType == item.eventType
                        }
                        if (!doesItemExist) {
                            list.add(item)
                        }
                    }
            }
        }
        return list
    }

    fun vmapAdBreak(platformName: String): VmapAdBreak {

        // Any positive start time gives a mid-roll; a start of zero or below is treated as
        // pre-roll.
        val adPositionType: AdPositionType = if (startTimeInSeconds > 0.0) {
            AdPositionType.MidRoll
        } else {
            AdPositionType.PreRoll
        }

        // Each ad gets its zero-based index and the ad count, so the second of three ads is
        // AdPosition(1, 3, type).
        val vastAds = ads.mapIndexed { index, mediaTailorAd ->
            mediaTailorAd.makeVastAd(
                AdPosition(
                    index,
                    ads.size,
                    adPositionType
                ),
                platformName
            )
        }
        val trackingListFromVastAds = ArrayList<Tracking>()

        vastAds.forEach {
            trackingListFromVastAds.addAll(it.trackingEvents)
        }


        val trackingListFromAvail = ArrayList<Tracking>()

        adBreakTrackingEvents.forEach {
            trackingListFromAvail.addAll(it.vmapTrackingEvents)
        }

        // The VAST ad events come first, so when a break beacon duplicates one of them, the break
        // beacon's entry is the one kept.
        val trackingEvents: List<Tracking> = combineAndDeDuplicateTrackingEvents(trackingListFromVastAds, trackingListFromAvail)

        // The break itself is position 0 of 1, and its seconds become whole milliseconds, so a
        // 30.5 second avail gives 30500.
        return VmapAdBreak(
            availId,
            trackingEvents.toMutableList(),
            vastAds,
            durationInSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            AdPosition(
                0,
                1,
                adPositionType
            ),
            startTimeInSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        )
    }
}

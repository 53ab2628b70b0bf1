/*
 * Models one ad break read from a VMAP response: its ads, tracking events, total duration,
 * position within the stream and start time. A break is usually built with defaults and then
 * filled by translateVmapRawAd from a raw break. That call sums the durations of the ads held at
 * that moment, so ads must be set first. Later, toAdvertData turns the break into the shared
 * AdBreakData.Original form and drops ads that fail validAds for the given origin. equals and
 * hashCode cover all six properties, including the mutable tracking list.
 */
package com.sky.core.player.sdk.addon.freewheel.data

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdOrigin
import com.sky.core.player.addon.common.ads.AdPlayerType
import com.sky.core.player.addon.common.ads.AdPosition
import com.sky.core.player.addon.common.ads.AdSource
import com.sky.core.player.addon.common.ads.AdStreamType
import com.sky.core.player.addon.common.ads.AdType
import com.sky.core.player.addon.common.internal.util.zeroBasedIndex
import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.addon.common.metadata.VmapRawAdBreak

/**
 * Every constructor argument has a default, so an empty break can be made and then filled in
 * place.
 */
internal class VmapAdBreak(
    identifier: String = "",
    val trackingEvents: MutableList<Tracking> = mutableListOf(),
    var ads: List<VastAdData> = emptyList(),
    totalDuration: Long = 0L,
    positionWithinStream: AdPosition? = null,
    startTime: Long = 0L
) {
    /**
     * The setters are private, so after construction only translateVmapRawAd changes these four
     * values.
     */
    var identifier: String = identifier
        private set
    var totalDuration: Long = totalDuration
        private set
    var positionWithinStream: AdPosition? = positionWithinStream
        private set
    var startTime: Long = startTime
        private set

    // Client-side ads also need a stream URL; all ads need a positive duration.
    private fun validAds(adList: List<VastAdData>, origin: AdOrigin): List<VastAdData> {
        // Matching ads go into a new list and ads itself is left as it is. For example, durations
        // 0 and 15 under a non-CSAI origin keep only the 15 ad.
        val adsList = mutableListOf<VastAdData>()
        if (origin.type == AdType.CSAI) {
            adList.forEach { ad ->
                if (ad.streamUrl != null && ad.duration > 0) {
                    adsList.add(ad)
                }
            }
        } else {
            // Any origin type other than CSAI skips the stream URL check.
            adList.forEach { ad ->
                if (ad.duration > 0) {
                    adsList.add(ad)
                }
            }
        }
        return adsList
    }

    /**
     * Equality and the hash include trackingEvents and the values set by translateVmapRawAd, so
     * both change after that call. A break kept in a hash set would then be in the wrong bucket.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VmapAdBreak) return false

        if (identifier != other.identifier) return false
        if (trackingEvents != other.trackingEvents) return false
        if (ads != other.ads) return false
        if (totalDuration != other.totalDuration) return false
        if (positionWithinStream != other.positionWithinStream) return false
        if (startTime != other.startTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + trackingEvents.hashCode()
        result = 31 * result + ads.hashCode()
        result = 31 * result + totalDuration.hashCode()
        result = 31 * result + (positionWithinStream?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        return result
    }

    /**
     * With the default CSAI origin, ads without a stream URL are left out, so a caller that needs
     * other rules must pass its own origin.
     */
    internal fun toAdvertData(origin: AdOrigin = AdOrigin(type = AdType.CSAI, source = AdSource.Freewheel)
    ): AdBreakData.Original {
        return AdBreakData.Original(
            identifier,
            validAds(ads, origin).map { it.toAdData() },
            totalDuration,
            positionWithinStream,
            AdPlayerType.Separate,
            AdStreamType.Separate,
            startTime,
            origin
        )
    }

    override fun toString(): String {
        return "VmapAdBreak(identifier=$identifier, trackingEvents=$trackingEvents, " +
                "ads=$ads, totalDuration=$totalDuration, positionWithinStream=$positionWithinStream, " +
                "startTime=$startTime)"
    }

    /**
     * Each call adds to totalDuration and trackingEvents instead of replacing them, so calling it
     * twice doubles the duration and repeats every tracking entry.
     */
    internal fun translateVmapRawAd(vmapRawAdBreak: VmapRawAdBreak, totalCount: Int) {
        vmapRawAdBreak.breakId?.let {
            identifier = it
        }
        // The sum counts every ad, including ones validAds drops later. Starting from 0, ads of 15
        // and 30 give 45, and a second call gives 90.
        ads.forEach { ad ->
            totalDuration += ad.duration
        }
        startTime = vmapRawAdBreak.timeOffsetPosition
        vmapRawAdBreak.trackingList.forEach { track ->
            trackingEvents.add(track)
        }
        // A null sourceId gives 0. Text that is not a whole number makes toInt throw
        // NumberFormatException.
        val sourceId: Int = vmapRawAdBreak.sourceId?.toInt()?.zeroBasedIndex() ?: 0
        // The position combines the index from sourceId, the caller's totalCount and the raw
        // break's own adPosition.
        val vmapOrder = AdPosition(sourceId, totalCount, vmapRawAdBreak.adPosition)
        positionWithinStream = vmapOrder
    }
}

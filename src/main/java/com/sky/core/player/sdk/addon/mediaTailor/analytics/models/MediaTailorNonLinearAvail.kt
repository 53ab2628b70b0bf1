/*
 * Expands one MediaTailor non-linear avail into a list of VMAP non-linear ad data, one item per ad
 * group. The avail's id and its ad-break tracking events are passed into every
 * MediaTailorNonLinearAds.makeVmapNonLinearAdData call, and null results are dropped. Equality and
 * hashing cover all five fields.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import kotlinx.serialization.Serializable

@Serializable
internal class MediaTailorNonLinearAvail(
    val nonLinearAdsList: List<MediaTailorNonLinearAds>,
    val adBreakTrackingEvents: List<MediaTailorAdBreakTrackingEvent>,
    val availId: String,
    val startTime: String?,
    val startTimeInSeconds: Double
) {
    /**
     * The same break tracking events are appended to every result, so with three ad groups each of
     * the three items carries them. Returns an empty list when there are no ad groups and no break
     * tracking events.
     */
    fun makeVmapNonLinearAdDataList(): MutableList<VmapNonLinearAdData> {
        val list: MutableList<VmapNonLinearAdData> = mutableListOf()
        // Substituting one empty group lets a break that has tracking but no ads still produce a
        // single no-fill entry.
        val data = nonLinearAdsList.ifEmpty {
            // some events in the adBreakTrackingEvents may not have a nonLinearAd's attached. So make it reflect that.
            listOf(
                MediaTailorNonLinearAds(
                    nonLinearAdList = listOf(),
                    trackingEvents = listOf()
                )
            )
        }
        data.forEach { nonLinearAds ->
            val vmapNonLinearAdData =
                nonLinearAds.makeVmapNonLinearAdData(
                    availId = availId,
                    adBreakTrackingEvents = adBreakTrackingEvents
                )
            // A null result only arises when the group has no ads and the avail has no break
            // tracking, and such results are left out of the list.
            vmapNonLinearAdData?.let { list.add(it) }
        }
        return list
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTailorNonLinearAvail) return false

        if (nonLinearAdsList != other.nonLinearAdsList) return false
        if (adBreakTrackingEvents != other.adBreakTrackingEvents) return false
        if (availId != other.availId) return false
        if (startTime != other.startTime) return false
        // Using compareTo instead of == makes NaN equal to NaN and 0.0 unequal to -0.0, which
        // agrees with Double.hashCode used in hashCode.
        if (startTimeInSeconds.compareTo(other.startTimeInSeconds) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nonLinearAdsList.hashCode()
        result = 31 * result + adBreakTrackingEvents.hashCode()
        result = 31 * result + availId.hashCode()
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + startTimeInSeconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaTailorNonLinearAvail(nonLinearAdsList=$nonLinearAdsList, adBreakTrackingEvents=$adBreakTrackingEvents, availId=$availId, startTime=$startTime, startTimeInSeconds=$startTimeInSeconds)"
    }
}

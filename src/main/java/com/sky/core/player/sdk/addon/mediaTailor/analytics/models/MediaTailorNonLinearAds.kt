/*
 * Converts a MediaTailor non-linear ad group into the VMAP non-linear ad model.
 * makeVmapNonLinearAdData takes the caller's avail id and ad-break tracking events and builds one
 * result, either from the first ad or as a no-fill entry. It then fills in creatives and tracking
 * through the two private extension helpers. Equality and hashing are based on the values of both
 * lists.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdCreative
import com.sky.core.player.sdk.addon.freewheel.data.VmapNonLinearAdData
import kotlinx.serialization.Serializable

@Serializable
internal class MediaTailorNonLinearAds(
    val nonLinearAdList: List<MediaTailorNonLinearAd>,
    val trackingEvents: List<TrackingEvent>
) {
    /**
     * Returns null only when there are neither ads nor ad-break tracking events. The id, name and
     * system come from the first ad, but the creatives come from every ad that has a static
     * resource. For example, ads A (no staticResource) and B (with one) give A's id, name and
     * system and one creative from B. The result lists this group's own tracking first, then all
     * ad-break events in input order.
     */
    fun makeVmapNonLinearAdData(
        availId: String,
        adBreakTrackingEvents: List<MediaTailorAdBreakTrackingEvent>
    ): VmapNonLinearAdData? {

        if (nonLinearAdList.isEmpty() && adBreakTrackingEvents.isEmpty())
            return null

        val vmapNonLinearAd =
            if (nonLinearAdList.isEmpty() && adBreakTrackingEvents.isNotEmpty()) {
                // To support a "no-fill" case
                VmapNonLinearAdData(availId, availId)
            } else {
                // This branch is reached only when the list is non-empty, because the empty case
                // was handled above, so ad is never null here.
                val ad = nonLinearAdList.firstOrNull()

                ad?.let {
                    val trackingEvents = trackingEvents
                        .flatMap { trackingEvent -> trackingEvent.parsedTracking }
                        .toMutableList()

                    VmapNonLinearAdData(
                        adId = ad.adId,
                        name = ad.adTitle,
                        system = ad.adSystem,
                        trackingEvents = trackingEvents,
                        creatives = mutableListOf(),
                    )
                }
            }

        // This block runs for both the no-fill entry and the built ad. In the no-fill case the ad
        // list is empty, so no creatives are added and only ad-break tracking is appended.
        vmapNonLinearAd?.let {
            val creatives = nonLinearAdList
                .mapNotNull { it.makeVmapNonLinearAdCreative() }
            vmapNonLinearAd.creatives.addAll(creatives)

            vmapNonLinearAd.trackingEvents.addAll(
                adBreakTrackingEvents.makeVmapAdBreakTrackingEvents()
            )
        }

        return vmapNonLinearAd
    }

    /**
     * Flattens each break event's vmapTrackingEvents into one list, keeping their order and any
     * duplicates.
     */
    private fun List<MediaTailorAdBreakTrackingEvent>.makeVmapAdBreakTrackingEvents(): List<Tracking> {
        val output: MutableList<Tracking> = mutableListOf()
        this.forEach { adBreakTrackingEvent ->
            output.addAll(adBreakTrackingEvent.vmapTrackingEvents)
        }
        return output
    }

    /**
     * Gives null when staticResource is null, so mapNotNull drops that ad. This check is also what
     * keeps the !! below from throwing.
     */
    private fun MediaTailorNonLinearAd.makeVmapNonLinearAdCreative(): VmapNonLinearAdCreative? {
        return takeIf {
            staticResource != null
        }?.let { ad ->
            VmapNonLinearAdCreative(
                url = ad.staticResource!!,
                type = ad.staticResourceCreativeType,
                width = ad.width,
                height = ad.height,
                clickUrl = ad.clickTracking,
            )
        }
    }

    /**
     * Compares both lists by content, which matches hashCode below so that equal instances hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTailorNonLinearAds) return false

        if (nonLinearAdList != other.nonLinearAdList) return false
        if (trackingEvents != other.trackingEvents) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nonLinearAdList.hashCode()
        result = 31 * result + trackingEvents.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaTailorNonLinearAds(nonLinearAdList=$nonLinearAdList, trackingEvents=$trackingEvents)"
    }
}

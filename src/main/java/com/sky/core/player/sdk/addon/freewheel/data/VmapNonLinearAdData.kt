/*
 * Models one non-linear ad from a VMAP response: its id, name, system, tracking events and list of
 * creatives. The fields are public and the two lists are mutable, so a parser can fill an instance
 * in place before toNonLinearAdData turns it into the shared NonLinearAdData form. equals and
 * hashCode depend on the lists' contents, so both change as entries are added.
 */
package com.sky.core.player.sdk.addon.freewheel.data

import com.sky.core.player.addon.common.ads.AdStatus
import com.sky.core.player.addon.common.ads.NonLinearAdData
import com.sky.core.player.addon.common.metadata.Tracking

internal class VmapNonLinearAdData(
    var adId: String? = null,
    var name: String? = null,
    var system: String? = null,
    val trackingEvents: MutableList<Tracking> = mutableListOf(),
    val creatives: MutableList<VmapNonLinearAdCreative> = mutableListOf()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VmapNonLinearAdData) return false

        if (adId != other.adId) return false
        if (name != other.name) return false
        if (system != other.system) return false
        if (trackingEvents != other.trackingEvents) return false
        if (creatives != other.creatives) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (system?.hashCode() ?: 0)
        result = 31 * result + trackingEvents.hashCode()
        result = 31 * result + creatives.hashCode()
        return result
    }

    /**
     * name is passed before adId. Each creative is converted through toNonLinearAdVariant, and
     * every result starts as Unwatched. system and trackingEvents are not passed on.
     */
    fun toNonLinearAdData(): NonLinearAdData = NonLinearAdData(
        name,
        adId,
        creatives.map { it.toNonLinearAdVariant() },
        AdStatus.Unwatched
    )

    override fun toString(): String {
        return "VmapNonLinearAdData(adId=$adId, name=$name, system=$system, " +
                "trackingEvents=$trackingEvents, creatives=$creatives)"
    }
}

/*
 * Deserializes a MediaTailor beacon element and turns each of its beacon URLs into a Tracking
 * entry, all sharing the one tracking type resolved from the event type.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.addon.common.metadata.TrackingType
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Internal model for the MediaTailor BeaconElement object.
 */
@Serializable
internal data class MediaTailorAdBreakTrackingEvent (
    private val eventType: String,
    private val beaconUrls: List<String>
) {
    /**
     * Kept out of the serialized form and built from the constructor fields instead.
     */
    @Transient
    val vmapTrackingEvents: List<Tracking> = beaconUrls.map { Tracking(it, TrackingType.getTrackingType(eventType))}
}

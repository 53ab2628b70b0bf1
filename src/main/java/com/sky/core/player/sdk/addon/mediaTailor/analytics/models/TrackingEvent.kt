/*
 * Deserializes one tracking event and maps each beacon URL to a Tracking tagged with the type
 * derived from eventType.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.addon.common.metadata.TrackingType
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class TrackingEvent(
    val beaconUrls: List<String> = emptyList(),
    val duration: String? = null,
    val durationInSeconds: Double? = null,
    val eventId: String? = null,
    val eventType: String,
    val startTime: String? = null,
    val startTimeInSeconds: Double? = null,
) {
    /**
     * Transient, so it is computed from eventType at construction. It must be declared before
     * parsedTracking, whose initializer reads it.
     */
    @Transient
    private val trackingType: TrackingType = TrackingType.getTrackingType(eventType)

    /**
     * One Tracking per beacon URL, in order; empty when no beaconUrls were supplied.
     */
    @Transient
    val parsedTracking: List<Tracking> = beaconUrls.map {
        Tracking(it, trackingType)
    }
}

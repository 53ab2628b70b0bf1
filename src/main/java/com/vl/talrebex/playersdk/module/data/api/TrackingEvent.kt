package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

/**
 * A MediaTailor tracking event of an ad or ad break: its type ("impression", "start",
 * "firstQuartile", ...) and the beacon URLs to call when it happens.
 */
@Serializable
data class TrackingEvent(
    val beaconUrls: List<String> = emptyList(),
    val duration: String? = null,
    val durationInSeconds: Double? = null,
    val eventId: String? = null,
    val eventType: String,
    val startTime: String? = null,
    val startTimeInSeconds: Double? = null,
)

package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable

/** One tracking event of an ad: its type (impression, clickThrough, ...) and the beacon URLs to call. */
@Serializable
data class TrackingEvent(
    val eventType: String? = null,
    val beaconUrls: List<String>? = null
)

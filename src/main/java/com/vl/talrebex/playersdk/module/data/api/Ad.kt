/*
 * Holds one serializable ad entry with its creative details, companion ads, icons and tracking
 * events, and derives a click-through link from those events.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
data class Ad(
    val adId: String,
    val adParameters: String,
    val adSystem: String,
    val adTitle: String,
    val adVerifications: List<AdVerification>?,
    val companionAds: List<CompanionAd>,
    val creativeId: String,
    val creativeSequence: String,
    val duration: String,
    val durationInSeconds: Double,
    val extensions: List<Extension>,
    val mediaFiles: MediaFiles? = null,
    val skipOffset: String? = null,
    val startTime: String,
    val startTimeInSeconds: Double,
    val trackingEvents: List<TrackingEvent>,
    var icons: List<Icon>?,
    val vastAdId: String
) {
    fun getClickThroughUrl(): String? {
        // Only the first event typed exactly "clickThrough" is checked, and later matches are
        // never used; the result is null when there is no such event or its beaconUrls is null or
        // empty.
        return trackingEvents.firstOrNull { it.eventType == "clickThrough" }?.let {
            it.beaconUrls?.firstOrNull()
        }
    }
}

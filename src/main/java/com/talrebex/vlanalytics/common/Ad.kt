package com.talrebex.vlanalytics.common

import kotlinx.serialization.Serializable

/**
 * Represents the VAST `<Ad>` element.
 * */
@Serializable
data class Ad(
    val adId: String,
    // <AdParameters>...</AdParameters>
    val adParameters: String,
    // <AdSystem>GDFP</AdSystem>
    val adSystem: String,
    // <AdTitle>Inline Linear_Pre-Roll</AdTitle>
    val adTitle: String,
    val adVerifications: List<AdVerification>?,
    val companionAds: List<CompanionAd>,
    val creativeId: String,
    val creativeSequence: String,
    // <Duration>00:00:30</Duration>
    val duration: String,

    val durationInSeconds: Double,
    // <_Extension>xxx</_Extension>
    val extensions: List<Extension>,
    val mediaFiles: MediaFiles? = null,
    // <Linear skipoffset="00:00:05">...
    val skipOffset: String? = null,
    val startTime: String,

    val startTimeInSeconds: Double,
    // <TrackingEvent event="start" offset="00:00:00"></TrackingEvent>
    val trackingEvents: List<TrackingEvent>,
    // <Icon> </Icon>
    var icons: List<Icon>?,
    val vastAdId: String
) {
    /**
     * Gather the clickThrough URL from [TrackingEvent].
     * */
    fun getClickThroughUrl(): String? {
        // Matching is exact and case-sensitive on "clickThrough". Only the first such event and
        // its first beacon URL count. Returns null when no event matches or when its beacon list
        // is null or empty.
        return trackingEvents.firstOrNull { it.eventType == "clickThrough" }?.beaconUrls?.firstOrNull()
    }

}

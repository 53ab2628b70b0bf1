package com.sky.core.player.addon.common.metadata

/**
 * A creative of a VAST ad. duration is VAST time (hh:mm:ss.mmm); skipOffset is in ms.
 */
data class Creative(
    var id: String? = null,
    var creativeId: String? = null,
    var duration: String? = null,
    var skipOffset: String? = null,
    var clickThrough: VideoClick? = null,
    val clickTrackingList: MutableList<VideoClick> = mutableListOf(),
    val mediaFileList: MutableList<MediaFile> = mutableListOf(),
    val trackingList: MutableList<Tracking> = mutableListOf(),
    val companionAds: MutableList<CompanionAd> = mutableListOf(),
)

/** A click-through or click-tracking URL of a creative. */
data class VideoClick(var id: String? = null, var url: String? = null)

/** A companion ad of a creative: its slot and its static resources by creative type. */
data class CompanionAd(
    var id: String = "",
    var adSlotId: String? = null,
    val staticResources: MutableMap<String, String> = mutableMapOf(),
) {
    /** The URL of the resource for the platform (its creativeType), or null. */
    fun resourceUrl(platformTag: String): String? =
        staticResources.entries.firstOrNull { it.key.equals(platformTag, ignoreCase = true) }?.value
}

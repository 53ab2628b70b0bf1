/*
 * Holds the metadata for one playable asset as read-only properties. Every property has a default,
 * so AssetMetadata() yields nulls, zeros and false throughout, and callers set only what they
 * know. It is a plain class rather than a data class, so it has no generated equals, copy or
 * component functions, and two instances holding the same values are not equal. CoreVideoMetadata
 * parses videoairdate as yyyy-MM-dd and compares entitlement against the shared auth value.
 */
package com.calrara.streamsentrycore.model

import org.json.JSONArray

class AssetMetadata(
    val guid: String? = null,
    val externalAdId: String? = null,
    val videoId: String? = null,
    val videoTitle: String? = null,
    val programTitle: String? = null,
    val videoLength: Long = 0,
    val entitlement: String? = null,
    val tvAirDate: String? = null,
    val digitalAirDate: String? = null,
    val season: Int = 0,
    val episodeNumber: Int = 0,
    val originatorKey: String? = null,
    val dayPart: String? = null,
    val videoairdate: String? = null,
    val description: String? = null,
    val contentType: String? = null,
    val referrer: String? = null,
    val ratings: String? = null,
    val subratings: String? = null,
    val trickPlayUrl: String? = null,
    val trickPlayImages: JSONArray? = null,
    val isLive: Boolean = false,
    val isFullEpisode: Boolean = false,
    val provider: String? = null,
    val showName: String? = null,
    val pubDate: String? = null,
    val genre: String? = null,
    val ip: String? = null,
    val nbcuId: String? = null,
    val clipType: String? = null,
    val station: String? = null,
    val assetLengthInMs: Long? = null,
    val endTimeInSec: Long? = null,
    val startTimeInSec: Long? = null,
    val nielsenOptOutStatus: String? = null,
    val nielsenDemographicId: String? = null,
    val tmsId: String? = null,
    val authenticated: Boolean = false,
    val isOverrideSettings: Boolean = false,
    val playbackParameters: Map<*, *>? = null,
    val channelName: String? = null
)

package com.sky.core.player.sdk.addon.adobe

import com.sky.core.player.addon.common.data.AnalyticsStreamType

/** The stream type a media session is started with; [value] is what Adobe receives. */
enum class AdobeMediaStreamType(val value: String) {
    Vod("vod"),
    Live("live"),
    Linear("linear"),
    ExclusiveChannel("exclusiveChannel"),
    VodChannel("vodChannel"),
    FullEventReplay("fullEventReplay"),
    ShortForm("shortForm"),
    Movie("movie"),
    FullEpisodePlayer("fullEpisodePlayer"),
    Trailer("trailer"),
}

internal fun AnalyticsStreamType.toAdobeMediaStreamType(): AdobeMediaStreamType = when (this) {
    AnalyticsStreamType.Vod -> AdobeMediaStreamType.Vod
    AnalyticsStreamType.Live -> AdobeMediaStreamType.Live
    AnalyticsStreamType.Linear -> AdobeMediaStreamType.Linear
    AnalyticsStreamType.ExclusiveChannel -> AdobeMediaStreamType.ExclusiveChannel
    AnalyticsStreamType.VodChannel -> AdobeMediaStreamType.VodChannel
    AnalyticsStreamType.FullEventReplay -> AdobeMediaStreamType.FullEventReplay
    AnalyticsStreamType.ShortForm -> AdobeMediaStreamType.ShortForm
    AnalyticsStreamType.Movie -> AdobeMediaStreamType.Movie
    AnalyticsStreamType.FullEpisodePlayer -> AdobeMediaStreamType.FullEpisodePlayer
    AnalyticsStreamType.Trailer -> AdobeMediaStreamType.Trailer
}

/** Live streams (a channel or a live event) run without an end: they report a day's duration. */
internal fun AdobeMediaStreamType.isLive(): Boolean =
    this == AdobeMediaStreamType.Live || this == AdobeMediaStreamType.Linear || this == AdobeMediaStreamType.ExclusiveChannel

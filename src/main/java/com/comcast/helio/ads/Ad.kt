package com.comcast.helio.ads

/** One ad to insert: the URL of its media, its duration in microseconds and its ad tag URL. */
data class Ad(
    val id: String,
    val url: String,
    val durationUs: Long,
    val adTagUrl: String? = null,
)

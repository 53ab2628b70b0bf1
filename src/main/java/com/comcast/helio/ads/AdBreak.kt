package com.comcast.helio.ads

/**
 * Ads to insert at position (microseconds into the content); signal is the stream signal that
 * announced the break, if any.
 */
data class AdBreak(
    val id: String,
    val ads: List<Ad>,
    val position: Long,
    val signal: String? = null,
) {
    val durationUs: Long get() = ads.sumOf { it.durationUs }
}

package com.sky.core.player.sdk.addon.ttml

/** The end of a single live event, announced [offset] seconds ahead of the TTML begin time. */
data class SleEndTTMLEvent(
    val begin: String,
    val end: String,
    val offset: Int,
) : TTMLEvent {
    override val startTime: String get() = begin
    override val endTime: String get() = end
}

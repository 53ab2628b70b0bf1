package com.sky.core.player.sdk.addon.ttml

/** A TTML span whose text is kept as it is. */
data class RawTTMLEvent(
    override val startTime: String,
    override val endTime: String,
    val event: String,
) : TTMLEvent

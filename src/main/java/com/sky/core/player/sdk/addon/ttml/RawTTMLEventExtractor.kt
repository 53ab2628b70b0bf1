package com.sky.core.player.sdk.addon.ttml

/** Keeps every span, with its text unread. */
class RawTTMLEventExtractor : TTMLEventExtractor<RawTTMLEvent> {
    override fun toTTMLEvent(startTime: String, endTime: String, event: String): RawTTMLEvent =
        RawTTMLEvent(startTime, endTime, event)
}

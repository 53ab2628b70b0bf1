package com.sky.core.player.sdk.addon.ttml

/** Turns the text of a TTML span into an event of one kind, or null when it is not of that kind. */
interface TTMLEventExtractor<T : TTMLEvent> {
    fun toTTMLEvent(startTime: String, endTime: String, event: String): T?
}

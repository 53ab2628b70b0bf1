/*
 * Turns the text of a TTML span into a SleEndTTMLEvent by wrapping it in braces, decoding it as
 * SleEndData JSON, and keeping the result only when its event field equals EVENT_ID.
 */
package com.sky.core.player.sdk.addon.ttml

import com.sky.core.player.addon.common.util.ResourcePool
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable

class SleEndTTMLEventExtractor : TTMLEventExtractor<SleEndTTMLEvent> {

    override fun toTTMLEvent(startTime: String, endTime: String, event: String): SleEndTTMLEvent? {
        try {
            // The span text holds the JSON members without the enclosing braces
            ResourcePool.jsonParser().decodeFromString(SleEndData.serializer(), "{${event}}")
                .takeIf { it.event == EVENT_ID }
                ?.also {
                    // This return leaves toTTMLEvent at once; a mismatched event id skips it and
                    // falls through to the null return.
                    return SleEndTTMLEvent(
                        begin = startTime,
                        end = endTime,
                        offset = it.offset
                    )
                }
        } catch (e: SerializationException) {
            // Malformed JSON or missing fields are logged here and also produce null.
            println("SleEndTTMLEventExtractor: failed to parse event: $event; ${e.message}")
        }
        return null
    }

    @Serializable
    data class SleEndData(
        val event: String,
        val offset: Int
    )

    companion object {
        private const val EVENT_ID = "sle-end"
    }
}

/*
 * Joins a TTML parser to the event boundary parser. canParse and parseTime delegate straight to
 * the TTML parser. parse keeps only RawTTMLEvent results and turns each event's tag text and start
 * and end times into CommonEventData. Null results and entries that fail isValid are dropped, and
 * a NoSuchElementException or IllegalArgumentException anywhere turns the whole result into an
 * empty list.
 */
package com.sky.core.player.sdk.addon.eventBoundary

import com.sky.core.player.addon.common.data.CommonEventData
import com.sky.core.player.sdk.addon.ttml.RawTTMLEvent
import com.sky.core.player.sdk.addon.ttml.RawTTMLEventExtractor
import com.sky.core.player.sdk.addon.ttml.TTMLParser
import com.sky.core.player.sdk.addon.ttml.TTMLParserImpl

import java.util.NoSuchElementException

class EventBoundaryTTMLParserImpl(
        private val ttmlParser: TTMLParser = TTMLParserImpl(listOf(RawTTMLEventExtractor())),
        private val eventBoundaryParser: EventBoundaryParser = EventBoundaryParserImpl()
) : EventBoundaryTTMLParser {

    override fun canParse(timedTextMetaData: String): Boolean {
        return ttmlParser.isValid(timedTextMetaData)
    }

    override fun parse(timedTextMetaData:String): List<CommonEventData> {
        return try {
            // Results of any other type from the TTML extractors are discarded here.
            ttmlParser.parse(timedTextMetaData).filterIsInstance<RawTTMLEvent>()
                    .map { rawTTMLEvent ->
                        eventBoundaryParser.parse(rawTTMLEvent.event, rawTTMLEvent.startTime, rawTTMLEvent.endTime)
                                ?.let { eventData ->
                                    if (eventData.isValid()) eventData else null
                                }
                    }.filterNotNull()
        } catch (exception: NoSuchElementException) {
            println(exception.message)
            emptyList()
        } catch (exception: IllegalArgumentException) {
            // With the default parser, a non-numeric "p.st" or "p.dur" value throws
            // NumberFormatException, a subtype of IllegalArgumentException, so one bad tag drops
            // every event in the document.
            println(exception.message)
            emptyList()
        }
    }

    override fun parseTime(text: String): Long {
        return ttmlParser.parseTime(text)
    }
}

/*
 * Parses TTML timed-text metadata into events. isValid checks for the required tag and attribute
 * names as substrings, then does a full XML parse. parse walks body, div and each p's first span,
 * and hands begin, end and span text to every extractor. parseTime converts clock or plain-number
 * times into milliseconds.
 */
package com.sky.core.player.sdk.addon.ttml

import util.xml.Xml

internal class TTMLParserImpl(
    private val ttmlEventExtractors: List<TTMLEventExtractor<*>>
) : TTMLParser {

    private fun containsAttr(text: String, tag: String) = text.contains("$tag=\"")
    private fun containsTag(text: String, tag: String) = text.contains("<$tag")
    private fun isXml(text: String): Boolean = try {
        Xml(text)
        true
    } catch (e: NoSuchElementException) {
        false
    } catch (e: IllegalArgumentException) {
        false
    }

    /**
     * Strips every character except digits and dots, so "1500ms" gives 1500; the dot is kept, so
     * "1.5s" throws NumberFormatException.
     */
    private fun parseMillisecondsOffset(text: String): Long =
        text.replace("[^\\d.]".toRegex(), "").toLong()

    /**
     * Example: "01:02:03.5" gives 3600000 + 120000 + 3000 + 500 = 3723500; fraction digits are
     * padded or cut to three, and text that does not match yields 0.
     */
    private fun parseTimeOffset(time: String): Long = Regex("([\\d]+):([\\d]+):([\\d]+)\\.([\\d]+)")
        .find(time)
        ?.destructured
        ?.let { (hour, minute, seconds, millis) ->
            hour.toInt() * 60L * 60L * 1000L +
                    minute.toInt() * 60L * 1000L +
                    seconds.toInt() * 1000L +
                    millis.padEnd(3, '0').take(3).toLong()
        } ?: 0L

    /**
     * The substring checks run first, so the XML parse happens only when every required tag and
     * attribute name appears somewhere in the text.
     */
    override fun isValid(timedTextMetaData: String): Boolean {
        val missingTags = REQUIRED_TAGS.filterNot { containsTag(timedTextMetaData, it) }
        if (missingTags.isEmpty()) {
            val missingAttrs = REQUIRED_ATTR.filterNot { containsAttr(timedTextMetaData, it) }
            if (missingAttrs.isEmpty()) {
                return isXml(timedTextMetaData)
            }
        }
        return false
    }

    override fun parse(timedTextMetaData: String): List<TTMLEvent> =
        mutableListOf<TTMLEvent>().apply {
            if (timedTextMetaData.isBlank()) return@apply
            try {
                // Each p adds one event per extractor that returns non-null, and a missing begin
                // or end attribute is passed as an empty string; a parse error keeps whatever was
                // collected before it.
                Xml(timedTextMetaData)
                    .child("body")
                    ?.child("div")
                    ?.children("p")
                    ?.map { p ->
                        p.child("span")?.also { span ->
                            this += ttmlEventExtractors.mapNotNull {
                                it.toTTMLEvent(
                                    startTime = p.attribute("begin") ?: "",
                                    endTime = p.attribute("end") ?: "",
                                    event = span.text
                                )
                            }
                        }
                    }
            } catch (e: NoSuchElementException) {
                println(e.message)
            } catch (e: IllegalArgumentException) {
                println(e.message)
            }
        }

    override fun parseTime(text: String?): Long {
        try {
            if (!text.isNullOrBlank()) {
                with(text) {
                    when {
                        indexOf(':') != -1 -> return parseTimeOffset(this)
                        // Clock times take precedence; text with a '-' and no ':' falls through to
                        // 0, as does a NumberFormatException from either helper.
                        indexOf('-') == -1 -> return parseMillisecondsOffset(this)
                    }
                }
            }
        } catch (e: NumberFormatException) {
        }
        return 0L
    }


    private companion object {
        private val REQUIRED_TAGS = listOf("body", "div", "p", "span")
        private val REQUIRED_ATTR = listOf("begin", "end")
    }
}

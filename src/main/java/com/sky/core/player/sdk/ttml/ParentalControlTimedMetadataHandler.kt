/*
 * Reads an event message's payload as text and parses it as TTML. It then splits the event text of
 * the first raw TTML event into key=value pairs and merges them into the metadata's tags, filling
 * the hook that the base class calls after writing its standard tags.
 */
package com.sky.core.player.sdk.ttml

import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.sdk.addon.ttml.RawTTMLEvent
import com.sky.core.player.sdk.addon.ttml.RawTTMLEventExtractor
import com.sky.core.player.sdk.addon.ttml.TTMLParser
import com.sky.core.player.sdk.addon.ttml.TTMLParserImpl

internal class ParentalControlTimedMetadataHandler : TimedMetadataHandler() {

    private val ttmlParser: TTMLParser = TTMLParserImpl(
        listOf(
            RawTTMLEventExtractor()
        )
    )

    override fun addMessageDataTags(
        messageDataByteArray: ByteArray,
        commonTimedMetaData: CommonTimedMetaData
    ) {
        val data = String(messageDataByteArray)
        val spanData = getSpanData(data)
        // When the parser yields no raw TTML event, no extra tags are added.
        spanData?.let {
            commonTimedMetaData.tags.putAll(extractSpanData(it))
        }
    }

    private fun getSpanData(data: String): String? {
        val ttmlEvent = ttmlParser.parse(data).filterIsInstance(RawTTMLEvent::class.java)
        return ttmlEvent.firstOrNull()?.event
    }
}

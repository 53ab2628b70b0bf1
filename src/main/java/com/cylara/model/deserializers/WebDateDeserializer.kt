/*
 * Jackson deserializer that turns a JSON string or integer into a Date. String tokens go through
 * dateStringToEpochMs, which picks either the Microsoft "/Date(...)/" parser or the ISO-8601
 * ZonedDateTime parser. Both parsers report failure as 0, and deserialize maps that 0 to null.
 * Integer tokens are taken directly as epoch milliseconds, and every other token yields null.
 */
package com.cylara.model.deserializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonTokenId
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.cylara.instrumentation.NBCLog
import java.util.Date
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeParseException

class WebDateDeserializer : StdDeserializer<Date>(Date::class.java) {

    /***
     * Verifies that a string date representation is a microsoft or ISO-8601 formatted date
     * and ensures that it is converted into epoch millisecond timestamp.
     */
    private fun dateStringToEpochMs(dateString: String): Long =
        when {
            // An empty string becomes 0 and therefore null in deserialize.
            dateString.isEmpty() -> 0L
            isMicrosoftDateString(dateString) -> microsoftDateStringToEpochMs(dateString)
            else -> iso8601DateStringToEpochMs(dateString)
        }


    private fun isMicrosoftDateString(dateString: String) =
        dateString.startsWith("/Date(")

    private fun iso8601DateStringToEpochMs(dateString: String): Long {
        if (dateString.isEmpty()) return 0L
        return try {
            // ZonedDateTime.parse needs an offset or zone, so a string like 2021-03-04T05:06:07
            // fails here and returns 0.
            val zonedDateTime = ZonedDateTime.parse(dateString)
            zonedDateTime.toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            NBCLog.w("DEBUG", "Error parsing ISO-8601 date string: $dateString", e)
            0L
        } catch (e: ArithmeticException) {
            NBCLog.w(
                "DEBUG",
                "Overflow in expressing ISO-8601 date string as long: $dateString",
                e
            )
            0L
        }
    }

    /**
     * Some web content still returns dates in 'microsoft' format.
     * The string starts with "/Date(" followed by the epoch ms timestamp, some number of characters and then "/"
     */
    private fun microsoftDateStringToEpochMs(dateString: String): Long {
        return try {
            Regex("""/Date\((-?[0-9]+).*/""").find(dateString)
                ?.groups?.get(1)
                ?.value
                ?.toLong() ?: 0L

        } catch (e: NumberFormatException) {
            // This is reached when the digits exceed the Long range.
            NBCLog.w("DEBUG", "Failed to parse microsoft date: $dateString", e)
            0L
        }
    }

    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): Date? {
        return when (jp.currentTokenId) {
            JsonTokenId.ID_STRING -> {
                val dateString = jp.text
                val epocMS = dateStringToEpochMs(dateString)
                // A string that legitimately encodes epoch 0 is also returned as null, while an
                // integer token of 0 yields Date(0).
                return if (epocMS == 0L) {
                    null
                } else {
                    Date(epocMS)
                }
            }
            JsonTokenId.ID_NUMBER_INT -> Date(jp.longValue)
            else -> null
        }
    }

}

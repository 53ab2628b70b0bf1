/*
 * Parses date strings of the form yyyy-MM-dd'T'HH:mm:ss with one shared US-locale
 * SimpleDateFormat, and returns null instead of failing when the text does not match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.cylara.model.deserializers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DateDeserializer : KSerializer<Date?> {
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    /**
     * The descriptor is named java.util.Date and declares zero elements.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("java.util.Date", null, 0)

    override fun deserialize(decoder: Decoder): Date? =
        try {
            // DateFormat.parse(String) needs only a matching prefix, so any trailing text after
            // the seconds is ignored, and the time is read in the format's default zone.
            format.parse(decoder.decodeString())
        } catch (e: ParseException) {
            // Only a ParseException becomes null; errors thrown by decodeString itself propagate.
            null
        }

    override fun serialize(encoder: Encoder, value: Date?) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}

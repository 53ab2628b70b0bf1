/*
 * Reads and writes NetworkAudioPlayDto as a structure with one optional string key, "PlayUrl",
 * using the built-in String serializer for its value. Decoding loops until the decoder reports
 * DECODE_DONE, sets bit 0x1 of seen1 when the key arrives and passes the mask to the
 * NetworkAudioPlayDto constructor. Encoding writes the string only when it is non-null or the
 * format asks for defaults. NetworkAudioActionsDtoSerializer delegates its "Play" value here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object NetworkAudioPlayDtoSerializer : GeneratedSerializer<NetworkAudioPlayDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NetworkAudioMedia.PlayDto", NetworkAudioPlayDtoSerializer, 1).apply {
            // The key must be spelled "PlayUrl" exactly. isOptional lets it be missing without an
            // error.
            addElement("PlayUrl", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable)

    override fun deserialize(decoder: Decoder): NetworkAudioPlayDto {
        val composite = decoder.beginStructure(descriptor)
        var playUrl: String? = null
        var seen1 = 0
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // An empty string is kept as an empty string. Only null or a missing key
                    // leaves playUrl null.
                    playUrl = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), playUrl)
                    seen1 = seen1 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: {"PlayUrl":"a"} gives seen1 = 1 and playUrl "a". {} gives seen1 = 0 and playUrl
        // null.
        return NetworkAudioPlayDto(seen1, playUrl)
    }

    override fun serialize(encoder: Encoder, value: NetworkAudioPlayDto) {
        val composite = encoder.beginStructure(descriptor)
        // A null playUrl is skipped, giving {} unless defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.playUrl != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.playUrl)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

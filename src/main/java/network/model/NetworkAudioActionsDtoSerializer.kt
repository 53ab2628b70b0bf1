/*
 * Reads and writes NetworkAudioActionsDto as a structure with one optional key, "Play", delegating
 * its value to NetworkAudioPlayDtoSerializer. Decoding loops over the keys the decoder reports,
 * sets bit 0x1 of seen1 when "Play" arrives and passes the mask to the NetworkAudioActionsDto
 * constructor. Encoding emits the key only for a non-null play or when the format asks for
 * defaults. NetworkAudioItemDtoSerializer uses this object for its "Actions" key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object NetworkAudioActionsDtoSerializer : GeneratedSerializer<NetworkAudioActionsDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NetworkAudioMedia.ActionsDto", NetworkAudioActionsDtoSerializer, 1).apply {
            // The key must be spelled "Play" exactly, and isOptional allows it to be absent.
            addElement("Play", isOptional = true)
        }

    /**
     * The nullable wrapper lets "Play" carry an explicit null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(NetworkAudioPlayDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): NetworkAudioActionsDto {
        val composite = decoder.beginStructure(descriptor)
        var play: NetworkAudioPlayDto? = null
        var seen1 = 0
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // If "Play" appears more than once, the element is decoded again and the last
                    // result is kept.
                    play = composite.decodeNullableSerializableElement(descriptor, 0, NetworkAudioPlayDtoSerializer, play)
                    seen1 = seen1 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: {"Play":{"PlayUrl":"x"}} yields seen1 = 1 and a play whose playUrl is "x". An
        // empty object yields seen1 = 0 and a null play.
        return NetworkAudioActionsDto(seen1, play)
    }

    override fun serialize(encoder: Encoder, value: NetworkAudioActionsDto) {
        val composite = encoder.beginStructure(descriptor)
        // A null play is skipped, so NetworkAudioActionsDto(null) encodes as {} unless defaults
        // are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.play != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, NetworkAudioPlayDtoSerializer, value.play)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

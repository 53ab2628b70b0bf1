/*
 * Reads and writes ActionsDto as a structure with one optional key, "Play", whose value goes
 * through PlayDtoSerializer. Decoding walks the keys the decoder reports, marks each one it meets
 * in the seen1 bit mask and hands that mask to the ActionsDto constructor. Encoding writes the key
 * only when it holds a value or the format asks for defaults.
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
object ActionsDtoSerializer : GeneratedSerializer<ActionsDto> {
    /**
     * The key name is matched exactly, so input must spell it "Play". isOptional lets the key be
     * absent without a missing-field error.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.ActionsDto", ActionsDtoSerializer, 1).apply {
            addElement("Play", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(PlayDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): ActionsDto {
        val composite = decoder.beginStructure(descriptor)
        var play: PlayDto? = null
        var seen1 = 0
        var done = false
        while (!done) {
            // Any index other than 0 or DECODE_DONE ends decoding with UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    play = composite.decodeNullableSerializableElement(descriptor, 0, PlayDtoSerializer, play)
                    // Example: {"Play":null} gives seen1 = 1 and play = null, while {} leaves
                    // seen1 = 0. Both end with a null play, because the default is also null.
                    seen1 = seen1 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder leaves this object before the caller
        // reads on.
        composite.endStructure(descriptor)
        return ActionsDto(seen1, play)
    }

    override fun serialize(encoder: Encoder, value: ActionsDto) {
        val composite = encoder.beginStructure(descriptor)
        // ActionsDto(null) is left out and encodes as {}, unless the format encodes defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.play != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, PlayDtoSerializer, value.play)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/*
 * Reads and writes NetworkNowPlaying as a structure with one optional key, "Secondary", whose
 * value goes through NetworkNowPlayingProgramDtoSerializer. Decoding marks the key in the seen1
 * bit mask and hands the mask and value to NetworkNowPlaying's two-argument constructor. Encoding
 * writes the key only when secondary is non-null or the format asks for defaults.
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
object NetworkNowPlayingSerializer : GeneratedSerializer<NetworkNowPlaying> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NetworkNowPlaying", NetworkNowPlayingSerializer, 1).apply {
            // "Secondary" must match exactly and may be absent.
            addElement("Secondary", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(NetworkNowPlayingProgramDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): NetworkNowPlaying {
        val composite = decoder.beginStructure(descriptor)
        var secondary: NetworkNowPlayingProgramDto? = null
        var seen1 = 0
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // The nested object is decoded fully, including its own loop and endStructure,
                    // before this loop asks for the next key.
                    secondary = composite.decodeNullableSerializableElement(descriptor, 0, NetworkNowPlayingProgramDtoSerializer, secondary)
                    seen1 = seen1 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: {"Secondary":{"Image":"p"}} gives seen1 = 1 and a program with image "p" and
        // null title. {} gives seen1 = 0 and null secondary.
        return NetworkNowPlaying(seen1, secondary)
    }

    override fun serialize(encoder: Encoder, value: NetworkNowPlaying) {
        val composite = encoder.beginStructure(descriptor)
        // A null secondary is omitted unless defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.secondary != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, NetworkNowPlayingProgramDtoSerializer, value.secondary)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

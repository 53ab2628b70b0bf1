/*
 * Reads and writes NetworkNowPlayingProgramDto as a structure with two optional string keys,
 * "Image" at index 0 and "Title" at index 1. Decoding accepts the keys in any order, sets bit 0x1
 * of seen1 for Image and 0x2 for Title, and passes the mask with both values to the three-argument
 * constructor. Encoding checks each key on its own and writes it only when its value is non-null
 * or defaults are requested. NetworkNowPlayingSerializer delegates its "Secondary" value here.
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
object NetworkNowPlayingProgramDtoSerializer : GeneratedSerializer<NetworkNowPlayingProgramDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NetworkNowPlaying.ProgramDto", NetworkNowPlayingProgramDtoSerializer, 2).apply {
            // Both names are matched exactly, and each may be missing.
            addElement("Image", isOptional = true)
            addElement("Title", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): NetworkNowPlayingProgramDto {
        val composite = decoder.beginStructure(descriptor)
        var image: String? = null
        var title: String? = null
        var seen1 = 0
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                // The index comes from the key's position in the descriptor, not its position in
                // the input, so {"Title":"t","Image":"i"} still fills both fields.
                0 -> {
                    image = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), image)
                    seen1 = seen1 or 0x1
                }
                1 -> {
                    title = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), title)
                    // Each key owns its own bit, so the mask can be 0, 1, 2 or 3.
                    seen1 = seen1 or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: {"Title":"News"} gives seen1 = 2, image null and title "News".
        return NetworkNowPlayingProgramDto(seen1, image, title)
    }

    override fun serialize(encoder: Encoder, value: NetworkNowPlayingProgramDto) {
        val composite = encoder.beginStructure(descriptor)
        // Each field is tested on its own, so a value with only a title encodes as {"Title":...}
        // unless defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.image != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.image)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

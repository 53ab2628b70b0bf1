/*
 * Reads and writes NetworkAudioMedia, whose one optional key "Items" holds a list of StationItem
 * values. The list serializer comes lazily from NetworkAudioMedia.childSerializers and hands each
 * entry to NetworkAudioItemDtoSerializer, which in turn calls NetworkAudioActionsDtoSerializer and
 * NetworkAudioPlayDtoSerializer. Decoding marks "Items" in the seen1 bit mask for the constructor,
 * and encoding skips a null list unless defaults are requested.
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
object NetworkAudioMediaSerializer : GeneratedSerializer<NetworkAudioMedia> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NetworkAudioMedia", NetworkAudioMediaSerializer, 1).apply {
            // "Items" is matched exactly and may be absent, which leaves items null.
            addElement("Items", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(NetworkAudioMedia.childSerializers[0].value.nullable)

    override fun deserialize(decoder: Decoder): NetworkAudioMedia {
        // The lazy array is read per call, so the list serializer is only built once either
        // direction is first used.
        val serializers = NetworkAudioMedia.childSerializers
        val composite = decoder.beginStructure(descriptor)
        var items: List<StationItem>? = null
        var seen1 = 0
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // An empty array decodes to an empty list, while an explicit null or a missing
                    // key gives null.
                    items = composite.decodeNullableSerializableElement(descriptor, 0, serializers[0].value, items)
                    seen1 = seen1 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: {"Items":[{},{}]} gives seen1 = 1 and two StationItem entries, each with null
        // actions.
        return NetworkAudioMedia(seen1, items)
    }

    override fun serialize(encoder: Encoder, value: NetworkAudioMedia) {
        val serializers = NetworkAudioMedia.childSerializers
        val composite = encoder.beginStructure(descriptor)
        // A null list is omitted, so NetworkAudioMedia(null) encodes as {} unless defaults are
        // encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.items != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, serializers[0].value, value.items)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

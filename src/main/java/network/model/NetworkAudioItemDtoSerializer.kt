/*
 * Reads and writes StationItem as a structure with one optional key, "Actions", whose value goes
 * through NetworkAudioActionsDtoSerializer. NetworkAudioMedia wraps this object in a
 * ListSerializer for its "Items" list, so one StationItem is decoded per list entry. Decoding
 * records in the seen1 bit mask whether "Actions" arrived and passes the mask and value to
 * StationItem's two-argument constructor. Encoding writes the key only when actions is non-null or
 * defaults are requested.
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
object NetworkAudioItemDtoSerializer : GeneratedSerializer<StationItem> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NetworkAudioMedia.ItemDto", NetworkAudioItemDtoSerializer, 1).apply {
            // "Actions" must match exactly and may be missing.
            addElement("Actions", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(NetworkAudioActionsDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): StationItem {
        val composite = decoder.beginStructure(descriptor)
        var actions: NetworkAudioActionsDto? = null
        var seen1 = 0
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // The previously decoded value is passed in, and the returned value replaces
                    // it, so a repeated key keeps the last result.
                    actions = composite.decodeNullableSerializableElement(descriptor, 0, NetworkAudioActionsDtoSerializer, actions)
                    seen1 = seen1 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: {"Actions":{}} gives seen1 = 1 and an actions object whose play is null. {}
        // gives seen1 = 0 and null actions.
        return StationItem(seen1, actions)
    }

    override fun serialize(encoder: Encoder, value: StationItem) {
        val composite = encoder.beginStructure(descriptor)
        // A null actions is left out unless the format encodes defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.actions != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, NetworkAudioActionsDtoSerializer, value.actions)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

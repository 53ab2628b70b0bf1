/*
 * Reads and writes CategoryItemDto, whose single optional key "Children" holds a list of further
 * CategoryItemDto values. The list serializer comes from the lazily built
 * CategoryItemDto.childSerializers and wraps this same object, so decoding and encoding recurse
 * once per nesting level. Decoding records the key in the seen1 bit mask for the constructor, and
 * encoding skips a null list unless the format asks for defaults.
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
object CategoryItemDtoSerializer : GeneratedSerializer<CategoryItemDto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.CategoryItemDto", CategoryItemDtoSerializer, 1).apply {
            // "Children" is matched exactly and may be missing, which leaves children null.
            addElement("Children", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(CategoryItemDto.childSerializers[0].value.nullable)

    override fun deserialize(decoder: Decoder): CategoryItemDto {
        // Reading the lazy value inside each call, not when this object is built, keeps the list
        // serializer from being needed before CategoryItemDtoSerializer exists.
        val serializers = CategoryItemDto.childSerializers
        val composite = decoder.beginStructure(descriptor)
        var children: List<CategoryItemDto>? = null
        var seen1 = 0
        var done = false
        while (!done) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    // Each child is decoded by this same deserialize, so deeply nested input uses
                    // one stack frame chain per level. An empty list yields an empty list, not
                    // null.
                    children = composite.decodeNullableSerializableElement(descriptor, 0, serializers[0].value, children)
                    seen1 = seen1 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: {"Children":[{}]} gives seen1 = 1 and one child whose own children stay null.
        return CategoryItemDto(seen1, children)
    }

    override fun serialize(encoder: Encoder, value: CategoryItemDto) {
        val serializers = CategoryItemDto.childSerializers
        val composite = encoder.beginStructure(descriptor)
        // A null list is omitted, so a leaf encodes as {} unless defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.children != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, serializers[0].value, value.children)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

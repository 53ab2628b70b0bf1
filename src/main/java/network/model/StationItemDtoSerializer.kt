/*
 * Converts StationItemDto to and from structured data through five optional, nullable elements:
 * GuideId, Title, Subtitle and Image as strings at indices 0 to 3, and Actions at index 4 through
 * ActionsDtoSerializer. deserialize reads elements in whatever order the decoder reports them and
 * builds the item once DECODE_DONE is reached. serialize emits each element only when it is
 * non-null or the encoder asks for defaults, so an all-null item with defaults off produces an
 * empty object. Descriptor, childSerializers and both methods must agree on the index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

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

//ktlint-disable
public object StationItemDtoSerializer :
    GeneratedSerializer<StationItemDto> {
    /**
     * The count 5 matches the five addElement calls; true marks each element optional, so missing
     * keys never raise an error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.StationItemDto", this, 5).apply {
        addElement("GuideId", true)
        addElement("Title", true)
        addElement("Subtitle", true)
        addElement("Image", true)
        addElement("Actions", true)
    }

    /**
     * Every entry is .nullable, so explicit nulls in input are accepted for all five elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, ActionsDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): StationItemDto {
        var guideId: String? = null
        var title: String? = null
        var subtitle: String? = null
        var image: String? = null
        var actions: ActionsDto? = null
        val composite = decoder.beginStructure(descriptor)
        var i = 0

        loop@ while (true) {
            val elementIndex = composite.decodeElementIndex(descriptor)

            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    // The current value is passed as the previous one; a repeated GuideId key
                    // overwrites it.
                    guideId = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), guideId)
                    i = i or 1
                }
                1 -> {
                    title = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), title)
                    i = i or 2
                }
                2 -> {
                    subtitle = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), subtitle)
                    i = i or 4
                }
                3 -> {
                    image = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), image)
                    i = i or 8
                }
                4 -> {
                    // Actions is decoded by ActionsDtoSerializer; a null value in input yields
                    // null actions.
                    actions = composite.decodeNullableSerializableElement(descriptor, 4, ActionsDtoSerializer, actions)
                    i = i or 16
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // Must come after DECODE_DONE and before construction so the decoder finishes the object
        // first.
        composite.endStructure(descriptor)
        // fields that were not present stay null
        return StationItemDto(guideId, title, subtitle, image, actions)
    }

    override fun serialize(encoder: Encoder, value: StationItemDto) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The same rule holds for each element: write it when the encoder wants defaults or the
        // value is non-null.
        var flag: Boolean = compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
        var obj = value.guideId

        if (flag || obj != null) {
            // Example: StationItemDto(guideId = "x") with defaults off writes only GuideId, and
            // Title, Subtitle, Image and Actions are skipped.
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), obj)
        }

        flag = compositeEncoder.shouldEncodeElementDefault(descriptor, 1)
        obj = value.title

        if (flag || obj != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), obj)
        }

        flag = compositeEncoder.shouldEncodeElementDefault(descriptor, 2)
        obj = value.subtitle

        if (flag || obj != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), obj)
        }

        flag = compositeEncoder.shouldEncodeElementDefault(descriptor, 3)
        obj = value.image

        if (flag || obj != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, String.serializer(), obj)
        }

        flag = compositeEncoder.shouldEncodeElementDefault(descriptor, 4)
        // A separate variable is needed because obj was inferred as String? and cannot hold an
        // ActionsDto?.
        val obj1 = value.actions

        if (flag || obj1 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, ActionsDtoSerializer, obj1)
        }

        // Closes the structure whether zero or all five elements were written.
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

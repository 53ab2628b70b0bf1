/*
 * Encodes and decodes GetProfileResponse. It nests GetProfileDataSerializer for the data element
 * at index 0 and handles success as a boolean at index 1. Both elements are required. Decoding
 * records arrivals in a bit mask and fails through throwMissingFieldException unless both bits are
 * set. Encoding always writes both, so the two directions agree on shape.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
public object GetProfileResponseSerializer : GeneratedSerializer<GetProfileResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.profile.model.GetProfileResponse", this, 2).apply {
        addElement("data", false)
        addElement("success", false)
    }

    override fun deserialize(decoder: Decoder): GetProfileResponse {
        // Parse data
        val composite = decoder.beginStructure(descriptor)
        // Bit 0x1 marks data and 0x2 marks success. _success starts false, but that value is never
        // returned on its own, because a missing success fails the check below.
        var seen = 0
        var _data: Data? = null
        var _success = false
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The earlier _data is passed as the previous value, which the format may use
                    // if data appears more than once.
                    _data = composite.decodeSerializableElement(descriptor, 0, GetProfileDataSerializer, _data)
                    seen = seen or 0x1
                }
                1 -> {
                    _success = composite.decodeBooleanElement(descriptor, 1)
                    seen = seen or 0x2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Both fields are required
        if ((seen and 0x3) != 0x3) {
            // For example, a body with only success gives seen = 0x2. Since 0x2 and 0x3 = 0x2,
            // data is reported missing.
            throwMissingFieldException(seen, 0x3, descriptor)
        }
        // Construct entity
        return GetProfileResponse(
            data = _data!!,
            success = _success,
        )
    }

    /**
     * Data is written before success, in descriptor order, and neither element is ever skipped.
     */
    override fun serialize(encoder: Encoder, value: GetProfileResponse) {
        val compositeOutput = encoder.beginStructure(descriptor)

        compositeOutput.encodeSerializableElement(descriptor, 0, GetProfileDataSerializer, value.data)

        compositeOutput.encodeBooleanElement(descriptor, 1, value.success)

        compositeOutput.endStructure(descriptor)
    }

    /**
     * The nested data serializer and the boolean serializer, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(GetProfileDataSerializer, BooleanSerializer)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

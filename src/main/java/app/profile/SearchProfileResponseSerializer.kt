/*
 * Encodes and decodes SearchProfileResponse. The data element at index 0 goes through
 * SearchProfileDataSerializer, which in turn handles the profile list. Success at index 1 is a
 * boolean. Both elements are required: decoding tracks them in a bit mask and throws unless both
 * arrived. Encoding writes both unconditionally. The serial name data corresponds to the entity's
 * profileData property.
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
public object SearchProfileResponseSerializer : GeneratedSerializer<SearchProfileResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.profile.model.SearchProfileResponse", this, 2).apply {
        addElement("data", false)
        addElement("success", false)
    }

    override fun deserialize(decoder: Decoder): SearchProfileResponse {
        // Parse data
        val composite = decoder.beginStructure(descriptor)
        // Bit 0x1 marks data and 0x2 marks success, giving the required mask 0x3.
        var seen = 0
        var _data: ProfileData? = null
        // Starts false, but that value is never returned on its own, because a missing success
        // fails the required check below.
        var _success = false
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    _data = composite.decodeSerializableElement(descriptor, 0, SearchProfileDataSerializer, _data)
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
        // For example, a body with data but no success leaves seen = 0x1. The check then fails, so
        // success can never quietly default to false.
        if ((seen and 0x3) != 0x3) throwMissingFieldException(seen, 0x3, descriptor)
        // Construct entity
        return SearchProfileResponse(
            profileData = _data!!,
            success = _success,
        )
    }

    /**
     * ProfileData is written under the serial name data, followed by success.
     */
    override fun serialize(encoder: Encoder, value: SearchProfileResponse) {
        val compositeOutput = encoder.beginStructure(descriptor)

        compositeOutput.encodeSerializableElement(descriptor, 0, SearchProfileDataSerializer, value.profileData)

        compositeOutput.encodeBooleanElement(descriptor, 1, value.success)

        compositeOutput.endStructure(descriptor)
    }

    /**
     * The nested data serializer and the boolean serializer, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SearchProfileDataSerializer, BooleanSerializer)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

/*
 * Encodes and decodes SearchProfileByEmailRequest, which has two required string elements: email
 * at index 0 and brand at index 1. Decoding reads elements in any order and notes each in a bit
 * mask. It then rejects input lacking either element before building the request. Encoding writes
 * both unconditionally, so every encoded request carries both fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
public object SearchProfileByEmailRequestSerializer : GeneratedSerializer<SearchProfileByEmailRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.profile.model.SearchProfileByEmailRequest", this, 2).apply {
        addElement("email", false)
        addElement("brand", false)
    }

    override fun deserialize(decoder: Decoder): SearchProfileByEmailRequest {
        // Parse data
        val composite = decoder.beginStructure(descriptor)
        // Bit 0x1 marks email and 0x2 marks brand, giving the required mask 0x3.
        var seen = 0
        var _email: String? = null
        var _brand: String? = null
        // An index other than 0 or 1 throws UnknownFieldException. A repeated element keeps the
        // last value read.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    _email = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    _brand = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Both fields are required
        if ((seen and 0x3) != 0x3) {
            // For example, input with only email gives seen = 0x1, which fails the 0x3 check.
            // Brand is reported missing here rather than through the !! below.
            throwMissingFieldException(seen, 0x3, descriptor)
        }
        // Construct entity
        return SearchProfileByEmailRequest(
            email = _email!!,
            brand = _brand!!,
        )
    }

    /**
     * Email is written before brand, matching the descriptor indices.
     */
    override fun serialize(encoder: Encoder, value: SearchProfileByEmailRequest) {
        val compositeOutput = encoder.beginStructure(descriptor)

        compositeOutput.encodeStringElement(descriptor, 0, value.email)

        compositeOutput.encodeStringElement(descriptor, 1, value.brand)

        compositeOutput.endStructure(descriptor)
    }

    /**
     * String serializers for email and brand, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

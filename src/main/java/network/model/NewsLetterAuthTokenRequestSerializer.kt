/*
 * Converts NewsLetterAuthTokenRequest to and from structured data by hand through the
 * kotlinx.serialization encoder and decoder API. The descriptor lists two string elements,
 * client_secret at index 0 and brand at index 1, and childSerializers, deserialize and serialize
 * all address elements by those same indices. Decoding records each element it sees in a bit mask
 * and rejects input that lacks either one; encoding always writes both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

//ktlint-disable
public object NewsLetterAuthTokenRequestSerializer :
    GeneratedSerializer<NewsLetterAuthTokenRequest> {
    /**
     * The element count 2 must equal the number of addElement calls; false marks each element as
     * non-optional, and the mask check in deserialize enforces that for brand as well.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NewsLetterAuthTokenRequest", this, 2).apply {
        addElement("client_secret", false)
        addElement("brand", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): NewsLetterAuthTokenRequest {
        val composite = decoder.beginStructure(descriptor)
        // Bit value 1 records client_secret and bit value 2 records brand.
        var num = 0
        var clientSecret: String? = null
        var brand: String? = null

        loop@ while (true) {
            // Yields the next present element's index in input order, or DECODE_DONE when none
            // remain; a repeated key just overwrites the earlier value.
            val elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    clientSecret = composite.decodeStringElement(descriptor, 0)
                    num = num or 1
                }
                1 -> {
                    brand = composite.decodeStringElement(descriptor, 1)
                    num = num or 2
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        composite.endStructure(descriptor)
        // both fields are required
        if ((num and 3) != 3) {
            // Example: input with only client_secret leaves num = 1, and 1 and 3 = 1, so this
            // throws, given both the seen mask and the expected mask 3.
            throwMissingFieldException(num, 3, descriptor)
        }
        // The !! operators cannot fail here because the mask check above proved both variables
        // were assigned.
        return NewsLetterAuthTokenRequest(clientSecret!!, brand!!)
    }

    override fun serialize(encoder: Encoder, value: NewsLetterAuthTokenRequest) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // Elements are written in index order, matching the descriptor.
        compositeEncoder.encodeStringElement(descriptor, 0, value.clientSecret)
        compositeEncoder.encodeStringElement(descriptor, 1, value.brand)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

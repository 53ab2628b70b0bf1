/*
 * Serializer for NewsLetterToken, whose single required element data at index 0 is a nested object
 * handled by NewsLetterTokenDataSerializer. Decoding opens a structure, delegates the nested
 * object to that serializer, marks it seen in bit 0, closes the structure and throws if data never
 * appeared. Encoding opens the structure, writes data through the same nested serializer and
 * closes it. Any failure inside the nested object, such as a missing client_token, propagates out
 * of this decode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

//ktlint-disable
public object NewsLetterTokenSerializer :
    GeneratedSerializer<NewsLetterToken> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NewsLetterToken", this, 1).apply {
        addElement("data", false)
    }

    /**
     * Must list the nested serializer at index 0, the same one used in deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(NewsLetterTokenDataSerializer)

    override fun deserialize(decoder: Decoder): NewsLetterToken {
        val composite = decoder.beginStructure(descriptor)
        var num = 0
        var data: NewsLetterTokenData? = null

        loop@ while (true) {
            val elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    // Passing the current data lets the decoder receive the prior value if the key
                    // repeats.
                    data = composite.decodeSerializableElement(descriptor, 0, NewsLetterTokenDataSerializer, data)
                    num = num or 1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // Called only after DECODE_DONE so the decoder consumes the end of the object before the
        // mask is checked.
        composite.endStructure(descriptor)
        // the only field is required
        if ((num and 1) != 1) {
            throwMissingFieldException(num, 1, descriptor)
        }
        // The mask check guarantees that data is set here.
        return NewsLetterToken(data!!)
    }

    override fun serialize(encoder: Encoder, value: NewsLetterToken) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeSerializableElement(descriptor, 0, NewsLetterTokenDataSerializer, value.data)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

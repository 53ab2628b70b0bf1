/*
 * Reads and writes NewsLetterTokenData as an object with one required string element named
 * client_token at index 0. deserialize collects the string while tracking its presence in bit 0 of
 * a mask and throws if the element is absent; serialize emits the string unconditionally.
 * NewsLetterTokenSerializer uses this object for its nested data element.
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
public object NewsLetterTokenDataSerializer :
    GeneratedSerializer<NewsLetterTokenData> {
    /**
     * The false argument marks client_token as required, which the mask check in deserialize
     * enforces.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NewsLetterTokenData", this, 1).apply {
        addElement("client_token", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): NewsLetterTokenData {
        val composite = decoder.beginStructure(descriptor)
        var num = 0
        var obj: String? = null

        loop@ while (true) {
            val elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    // A repeated client_token key overwrites the earlier string; the duplicate
                    // raises no error here.
                    obj = composite.decodeStringElement(descriptor, 0)
                    num = num or 1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        composite.endStructure(descriptor)
        // the only field is required
        if ((num and 1) != 1) {
            // Example: an empty object leaves num = 0, so this throws before obj!! is reached.
            throwMissingFieldException(num, 1, descriptor)
        }
        return NewsLetterTokenData(obj!!)
    }

    override fun serialize(encoder: Encoder, value: NewsLetterTokenData) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeStringElement(descriptor, 0, value.clientToken)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

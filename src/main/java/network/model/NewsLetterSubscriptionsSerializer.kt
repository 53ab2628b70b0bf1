/*
 * Serializes NewsLetterSubscriptions as an object with one required boolean element, sub_daily,
 * mapped to the subDaily property. Decoding loops over element indices until DECODE_DONE, records
 * the element in bit 0 of a mask and fails if it never appeared; encoding always writes the
 * boolean.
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
public object NewsLetterSubscriptionsSerializer :
    GeneratedSerializer<NewsLetterSubscriptions> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NewsLetterSubscriptions", this, 1).apply {
        addElement("sub_daily", false)
    }

    /**
     * One entry, matching the descriptor's single element at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())

    override fun deserialize(decoder: Decoder): NewsLetterSubscriptions {
        var num = 0
        // This initial false is never returned, since a missing element makes the mask check
        // throw.
        var flag = false
        val composite = decoder.beginStructure(descriptor)

        loop@ while (true) {
            val elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    flag = composite.decodeBooleanElement(descriptor, 0)
                    num = num or 1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        composite.endStructure(descriptor)
        // the only field is required
        if ((num and 1) != 1) {
            // Example: an empty object leaves num = 0, and 0 and 1 = 0 triggers this throw rather
            // than building an instance with false.
            throwMissingFieldException(num, 1, descriptor)
        }
        return NewsLetterSubscriptions(flag)
    }

    override fun serialize(encoder: Encoder, value: NewsLetterSubscriptions) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // Written unconditionally, false included.
        compositeEncoder.encodeBooleanElement(descriptor, 0, value.subDaily)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

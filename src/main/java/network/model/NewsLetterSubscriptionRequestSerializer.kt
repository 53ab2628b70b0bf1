/*
 * Hand-written kotlinx.serialization serializer for NewsLetterSubscriptionRequest with four
 * required elements: brand, email and source as strings at indices 0 to 2, and subscriptions at
 * index 3, delegated to NewsLetterSubscriptionsSerializer. deserialize walks the decoder's element
 * indices, stores each value and sets bit 1 shl index in a mask, then rejects the object unless
 * all four bits are set. serialize writes all four elements in index order. The descriptor,
 * childSerializers and both methods must keep the same index order.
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
public object NewsLetterSubscriptionRequestSerializer :
    GeneratedSerializer<NewsLetterSubscriptionRequest> {
    /**
     * The count 4 must match the addElement calls; the false flag marks every element as
     * non-optional, so brand and source are also expected in input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NewsLetterSubscriptionRequest", this, 4).apply {
        addElement("brand", false)
        addElement("email", false)
        addElement("source", false)
        addElement("subscriptions", false)
    }

    /**
     * Index 3 uses NewsLetterSubscriptionsSerializer, the same object deserialize and serialize
     * use for that element.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer(), NewsLetterSubscriptionsSerializer)

    override fun deserialize(decoder: Decoder): NewsLetterSubscriptionRequest {
        // Mask bits: 1 brand, 2 email, 4 source, 8 subscriptions.
        var num = 0
        var brand: String? = null
        var email: String? = null
        var source: String? = null
        var subscriptions: NewsLetterSubscriptions? = null
        val composite = decoder.beginStructure(descriptor)

        loop@ while (true) {
            val elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    brand = composite.decodeStringElement(descriptor, 0)
                    num = num or 1
                }
                1 -> {
                    email = composite.decodeStringElement(descriptor, 1)
                    num = num or 2
                }
                2 -> {
                    source = composite.decodeStringElement(descriptor, 2)
                    num = num or 4
                }
                3 -> {
                    // The current subscriptions value is handed to the decoder as the previous
                    // value in case the key repeats.
                    subscriptions = composite.decodeSerializableElement(descriptor, 3, NewsLetterSubscriptionsSerializer, subscriptions)
                    num = num or 8
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        composite.endStructure(descriptor)
        // all four fields are required
        if ((num and 15) != 15) {
            // Example: input lacking source leaves num = 1 or 2 or 8 = 11; 11 and 15 = 11, so this
            // throws with both masks.
            throwMissingFieldException(num, 15, descriptor)
        }
        // Each !! is covered by the mask check above.
        return NewsLetterSubscriptionRequest(brand!!, email!!, source!!, subscriptions!!)
    }

    override fun serialize(encoder: Encoder, value: NewsLetterSubscriptionRequest) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        compositeEncoder.encodeStringElement(descriptor, 0, value.brand)
        compositeEncoder.encodeStringElement(descriptor, 1, value.email)
        compositeEncoder.encodeStringElement(descriptor, 2, value.source)
        // The nested object is written through its own serializer inside this structure.
        compositeEncoder.encodeSerializableElement(descriptor, 3, NewsLetterSubscriptionsSerializer, value.subscriptions)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

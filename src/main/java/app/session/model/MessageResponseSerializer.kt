/*
 * Hand-written kotlinx serializer mapping MessageResponse to two required elements, "data" and
 * "success", delegating the nested object to MessageDataSerializer. Decoding records each element
 * it meets as a bit in a mask and fails unless both bits are set; encoding writes them in index
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.session.model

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

@InternalSerializationApi
object MessageResponseSerializer : GeneratedSerializer<MessageResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.model.MessageResponse", this, 2).apply {
            // Both elements are required; their add order fixes indices 0 and 1.
            addElement("data", false)
            addElement("success", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries must match descriptor indices: 0 uses MessageDataSerializer, 1 the Boolean
        // serializer.
        return arrayOf<KSerializer<*>>(MessageDataSerializer, Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): MessageResponse {
        val composite = decoder.beginStructure(descriptor)
        var data: MessageData? = null
        var success = false
        // Value 1 marks data seen, value 2 marks success seen; 3 means both arrived.
        var seen = 0
        var index = 0
        var loop = true
        while (loop) {
            index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                loop = false
                continue
            }
            when (index) {
                0 -> {
                    data = composite.decodeSerializableElement(descriptor, 0, MessageDataSerializer, data)
                    seen = seen or 1
                }

                1 -> {
                    // The false default never reaches the result, because a missing flag fails the
                    // mask check.
                    success = composite.decodeBooleanElement(descriptor, 1)
                    seen = seen or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Both fields are required.
        if (seen and 3 != 3) {
            // Example: input with only "success" gives seen 2; 2 and 3 is 2, not 3, so "data" is
            // reported missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // data!! holds because value 1 enters the mask only after data is assigned.
        return MessageResponse(
            data = data!!,
            success = success,
        )
    }

    override fun serialize(encoder: Encoder, value: MessageResponse) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor, 0, MessageDataSerializer, value.data
        )
        composite.encodeBooleanElement(descriptor, 1, value.success)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf()
    }
}

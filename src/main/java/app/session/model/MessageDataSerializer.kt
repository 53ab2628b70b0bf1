/*
 * Hand-written kotlinx serializer that maps MessageData to one required "message" string element
 * and back. Decoding loops over element indices until DECODE_DONE, rejects any index but 0, and
 * throws a missing-field error when the message never arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.session.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@InternalSerializationApi
object MessageDataSerializer : GeneratedSerializer<MessageData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.model.MessageData", this, 1).apply {
            // false means not optional, so input without "message" fails decoding.
            addElement("message", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries follow descriptor index order: index 0 is the message string.
        return arrayOf<KSerializer<*>>(String.serializer())
    }

    override fun deserialize(decoder: Decoder): MessageData {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var message: String? = null
        // Presence is tracked apart from message, which stays null until decoded.
        var seenFirst = false
        var index = 0
        var loop = true
        while (loop) {
            index = composite.decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }
                // A repeated "message" key overwrites the earlier value.
                message = composite.decodeStringElement(descriptor, 0)
                seenFirst = true
            } else {
                loop = false
            }
        }
        composite.endStructure(descriptor)
        // The single field is required.
        if (!seenFirst) {
            // Seen mask 0 against required mask 1 reports "message" as missing.
            throwMissingFieldException(0, 1, descriptor)
        }
        // The assertion holds because seenFirst is set only after message is assigned.
        return MessageData(message = message!!)
    }

    override fun serialize(encoder: Encoder, value: MessageData) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.message)
        composite.endStructure(descriptor)
    }

    /**
     * MessageData takes no type parameters, so there are none to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf()
    }
}

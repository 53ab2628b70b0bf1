/*
 * Encodes and decodes BedrockUser as a six-element structure in which userId and email are
 * required and the other four are optional. Decoding reads elements into local variables in
 * whatever order the format yields them. It then checks the two required ones and builds the
 * object, and any unset optional ones keep the same defaults the constructor declares. Encoding
 * always writes userId and email, and writes the rest only when they differ from those defaults or
 * the encoder asks for defaults. The indices in the descriptor, childSerializers, deserialize and
 * serialize must stay in the same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "EXPOSED_PROPERTY_TYPE")
package app.session2

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BedrockUserSerializer : GeneratedSerializer<BedrockUser> {
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.session.BedrockUser", this, 6).apply {
        // The false flag marks userId and email as required, which matches the null check after
        // decoding.
        addElement("userId", false)
        addElement("email", false)
        addElement("isEmailVerified", true)
        addElement("platform", true)
        addElement("firstname", true)
        addElement("lastname", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val primitiveSerializer = StringSerializer
        // Positions match the descriptor indices. The last three are nullable, so an explicit null
        // is accepted for platform, firstname and lastname.
        return arrayOf(primitiveSerializer, primitiveSerializer, BooleanSerializer, primitiveSerializer.nullable, primitiveSerializer.nullable, primitiveSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): BedrockUser {
        val compositeDecoder = decoder.beginStructure(descriptor)

        var userId: String? = null
        var email: String? = null
        // Starts at false, the constructor default, so a missing isEmailVerified decodes as false.
        var isEmailVerified = false
        var platform: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var unfinishedField = true

        while (unfinishedField) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> unfinishedField = false
                0 -> userId = compositeDecoder.decodeStringElement(descriptor, decodeElementIndex)
                1 -> email = compositeDecoder.decodeStringElement(descriptor, decodeElementIndex)
                2 -> isEmailVerified = compositeDecoder.decodeBooleanElement(descriptor, decodeElementIndex)
                // A null in the input yields null. The current value is passed as the previous
                // value the decoder may build on.
                3 -> platform = compositeDecoder.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, platform)
                4 -> firstname = compositeDecoder.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, firstname)
                5 -> lastname = compositeDecoder.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, lastname)
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // userId and email are required
        if (userId == null || email == null) {
            // Lists each absent required name. For input holding only userId, this gives
            // ["email"].
            val missingFields = listOfNotNull(
                if (userId == null) "userId" else null,
                if (email == null) "email" else null
            )
            throw MissingFieldException(missingFields, descriptor.serialName)
        }

        return BedrockUser(
            userId = userId,
            email = email,
            isEmailVerified = isEmailVerified,
            platform = platform,
            firstname = firstname,
            lastname = lastname
        )
    }

    override fun serialize(encoder: Encoder, value: BedrockUser) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // userId and email have no default, so they are written unconditionally.
        compositeEncoder.encodeStringElement(descriptor, 0, value.userId)
        compositeEncoder.encodeStringElement(descriptor, 1, value.email)
        // Example: a false isEmailVerified is left out, and decoding it back restores false, so
        // the round trip gives an equal object.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.isEmailVerified) {
            compositeEncoder.encodeBooleanElement(descriptor, 2, value.isEmailVerified)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.platform != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.platform)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.firstname != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.firstname)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.lastname != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.lastname)
        }

        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Keeps the inherited behaviour, as BedrockUser has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}

/*
 * Converts TokenData to and from kotlinx.serialization formats as four string elements:
 * access_token, expires_at, scope and token_type at indices 0 to 3. Every element is required and
 * written unconditionally, so there is no default handling. RefreshTokenResponseSerializer uses
 * this object for its nested data element. The descriptor, both directions and childSerializers
 * share the same index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package auth.model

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

@OptIn(InternalSerializationApi::class)
object TokenDataSerializer : GeneratedSerializer<TokenData> {
    /**
     * Writes the four strings in index order; an empty string is still written, because no element
     * has a default.
     */
    override fun serialize(encoder: Encoder, value: TokenData) {
        val serialDesc = descriptor
        encoder.beginStructure(serialDesc).run {
            encodeStringElement(serialDesc, 0, value.accessToken)
            encodeStringElement(serialDesc, 1, value.expiresAt)
            encodeStringElement(serialDesc, 2, value.scope)
            encodeStringElement(serialDesc, 3, value.tokenType)
            endStructure(serialDesc)
        }
    }

    /**
     * Bits 1, 2, 4 and 8 mark indices 0 to 3. The required mask 15 needs all four, so input with
     * only access_token and scope ends at mask 5 and fails.
     */
    override fun deserialize(decoder: Decoder): TokenData {
        val serialDesc = descriptor
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        decoder.beginStructure(serialDesc).run {
            mainLoop@ while (true) {
                when (val index = decodeElementIndex(serialDesc)) {
                    0 -> {
                        local0 = decodeStringElement(serialDesc, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        local1 = decodeStringElement(serialDesc, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        local2 = decodeStringElement(serialDesc, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        local3 = decodeStringElement(serialDesc, 3)
                        bitMask0 = bitMask0 or 8
                    }
                    CompositeDecoder.DECODE_DONE -> break@mainLoop
                    else -> throw UnknownFieldException(index)
                }
            }
            // Closing the object comes first; throwMissingFieldException then uses the seen and
            // required masks to name the absent elements.
            endStructure(serialDesc)
            // all four elements are required
            if ((bitMask0 and 15) != 15) throwMissingFieldException(bitMask0, 15, serialDesc)
            // The !! operators are reached only after the mask check has confirmed that all four
            // values were read.
            return TokenData(
                local0!!,
                local1!!,
                local2!!,
                local3!!
            )
        }
    }

    /**
     * Four required elements, whose order must match the indices used in serialize, deserialize
     * and childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.authentication.model.RefreshTokenResponse.TokenData", this, 4).apply {
            addElement("access_token", false)
            addElement("expires_at", false)
            addElement("scope", false)
            addElement("token_type", false)
        }

    /**
     * One string serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

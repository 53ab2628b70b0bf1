/*
 * Converts RefreshTokenResponse to and from kotlinx.serialization formats, storing tokenData under
 * the key data and success under success. The token object is handed to TokenDataSerializer as a
 * nested structure, so its own four required fields are checked there. Both elements here are
 * required and are always written, with no default handling.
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
object RefreshTokenResponseSerializer : GeneratedSerializer<RefreshTokenResponse> {
    override fun serialize(encoder: Encoder, value: RefreshTokenResponse) {
        val serialDesc = descriptor
        encoder.beginStructure(serialDesc).run {
            // tokenData is written as a nested object by TokenDataSerializer under element 0,
            // which the descriptor names data.
            encodeSerializableElement(serialDesc, 0, TokenDataSerializer, value.tokenData)
            encodeBooleanElement(serialDesc, 1, value.success)
            endStructure(serialDesc)
        }
    }

    /**
     * Bits 1 and 2 record data and success. The required mask 3 demands both, so an input lacking
     * either fails even if the other decoded correctly.
     */
    override fun deserialize(decoder: Decoder): RefreshTokenResponse {
        val serialDesc = descriptor
        var bitMask0 = 0
        var local0: TokenData? = null
        var local1: Boolean? = null
        decoder.beginStructure(serialDesc).run {
            mainLoop@ while (true) {
                when (val index = decodeElementIndex(serialDesc)) {
                    0 -> {
                        // The earlier token object is passed as the previous value in case data
                        // appears twice; the format decides how it is used.
                        local0 = decodeSerializableElement(
                            serialDesc,
                            0,
                            TokenDataSerializer,
                            local0
                        )
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        local1 = decodeBooleanElement(serialDesc, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break@mainLoop
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(serialDesc)
            // both elements are required
            if ((bitMask0 and 3) != 3) throwMissingFieldException(bitMask0, 3, serialDesc)
            // Both !! operators are covered by the mask check, which throws before this point when
            // either element is missing.
            return RefreshTokenResponse(
                local0!!,
                local1!!
            )
        }
    }

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.authentication.model.RefreshTokenResponse", this, 2).apply {
            addElement("data", false)
            addElement("success", false)
        }

    /**
     * Serializers in descriptor order: the nested token serializer for data, then a boolean for
     * success.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(TokenData.serializer(), Boolean.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

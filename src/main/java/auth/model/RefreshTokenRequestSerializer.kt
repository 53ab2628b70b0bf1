/*
 * Converts RefreshTokenRequest to and from kotlinx.serialization formats through two indexed
 * elements, scope at 0 and refresh_entitlements at 1. The descriptor, serialize, deserialize and
 * childSerializers all rely on that index order. scope must always be present.
 * refresh_entitlements is written only when true or when the format asks for defaults, and it
 * reads back as false when absent.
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
object RefreshTokenRequestSerializer : GeneratedSerializer<RefreshTokenRequest> {
    /**
     * scope has no default and is written every time. With refreshEntitlements false and a format
     * that skips defaults, the output holds only scope.
     */
    override fun serialize(encoder: Encoder, value: RefreshTokenRequest) {
        val serialDesc = descriptor
        encoder.beginStructure(serialDesc).run {
            encodeStringElement(serialDesc, 0, value.scope)
            if (shouldEncodeElementDefault(
                    serialDesc,
                    1
                ) || value.refreshEntitlements != false
            ) encodeBooleanElement(
                serialDesc,
                1,
                value.refreshEntitlements
            )
            endStructure(serialDesc)
        }
    }

    /**
     * Each decoded element sets bit 1 shl index, so scope sets 1 and refresh_entitlements sets 2;
     * a repeated element overwrites the earlier value.
     */
    override fun deserialize(decoder: Decoder): RefreshTokenRequest {
        val serialDesc = descriptor
        var bitMask0 = 0
        var local0: String? = null
        var local1: Boolean? = null
        decoder.beginStructure(serialDesc).run {
            mainLoop@ while (true) {
                when (val index = decodeElementIndex(serialDesc)) {
                    0 -> {
                        local0 = decodeStringElement(serialDesc, 0)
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
            // scope is required
            if ((bitMask0 and 1) != 1) throwMissingFieldException(bitMask0, 1, serialDesc)
            // local0!! cannot throw here, because the check above fails first when bit 1 is
            // missing.
            return RefreshTokenRequest(
                local0!!,
                local1 ?: false
            )
        }
    }

    /**
     * Only scope is marked required, matching the single-bit required mask 1.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.authentication.model.RefreshTokenRequest", this, 2).apply {
            addElement("scope", false)
            addElement("refresh_entitlements", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), Boolean.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/*
 * Converts AccessData to and from any kotlinx.serialization format with explicit, index-based
 * element calls. One descriptor fixes eleven element indices, and serialize, deserialize and
 * childSerializers all address elements by those indices. Adding, removing or reordering a
 * property therefore means editing all three and the descriptor together. Writing skips elements
 * still equal to their defaults unless the format asks for defaults. Reading fills absent elements
 * from the same defaults and insists only on user_id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package auth.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The opt-in and the file-level suppression let this object use GeneratedSerializer,
 * PluginGeneratedSerialDescriptor and throwMissingFieldException, which are internal to the
 * serialization library.
 */
@OptIn(InternalSerializationApi::class)
object AccessDataSerializer : GeneratedSerializer<AccessData> {
    /**
     * An optional element is written only when shouldEncodeElementDefault reports that the format
     * wants defaults, or when the value differs from the literal default repeated here. With a
     * format that skips defaults, accessToken "" produces no access_token key at all.
     */
    override fun serialize(encoder: Encoder, value: AccessData) {
        val serialDesc = descriptor
        encoder.beginStructure(serialDesc).run {
            if (shouldEncodeElementDefault(serialDesc, 0) || value.accessToken != "") encodeStringElement(
                serialDesc,
                0,
                value.accessToken
            )
            // Lists compare by content, so any empty list counts as the default and app_access is
            // left out.
            if (shouldEncodeElementDefault(
                    serialDesc,
                    1
                ) || value.appAccess != listOf<String>()
            ) encodeSerializableElement(
                serialDesc,
                1,
                ListSerializer(String.serializer()),
                value.appAccess
            )
            if (shouldEncodeElementDefault(serialDesc, 2) || value.email != "") encodeStringElement(
                serialDesc,
                2,
                value.email
            )
            // Under the skip-defaults rule only true is written; false is omitted and comes back
            // as false on reading.
            if (shouldEncodeElementDefault(
                    serialDesc,
                    3
                ) || value.emailVerified != false
            ) encodeBooleanElement(serialDesc, 3, value.emailVerified)
            if (shouldEncodeElementDefault(serialDesc, 4) || value.externalId != "") encodeStringElement(
                serialDesc,
                4,
                value.externalId
            )
            if (shouldEncodeElementDefault(
                    serialDesc,
                    5
                ) || value.features != listOf<String>()
            ) encodeSerializableElement(
                serialDesc,
                5,
                ListSerializer(String.serializer()),
                value.features
            )
            if (shouldEncodeElementDefault(serialDesc, 6) || value.firstName != "") encodeStringElement(
                serialDesc,
                6,
                value.firstName
            )
            if (shouldEncodeElementDefault(
                    serialDesc,
                    7
                ) || value.lastName != ""
            ) encodeStringElement(serialDesc, 7, value.lastName)
            if (shouldEncodeElementDefault(serialDesc, 8) || value.platform != "") encodeStringElement(
                serialDesc,
                8,
                value.platform
            )
            if (shouldEncodeElementDefault(
                    serialDesc,
                    9
                ) || value.tinypassToken != ""
            ) encodeStringElement(serialDesc, 9, value.tinypassToken)
            // userId has no default, so user_id is written every time.
            encodeStringElement(serialDesc, 10, value.userId)
            // Closes the object opened by beginStructure; all elements must be written before this
            // call.
            endStructure(serialDesc)
        }
    }

    /**
     * The decoder reports element indices in whatever order the input holds them. Each branch
     * stores the value in its local and sets bit 1 shl index in bitMask0, until DECODE_DONE. For
     * input carrying only email and user_id, the mask ends as 4 or 1024 = 1028.
     */
    override fun deserialize(decoder: Decoder): AccessData {
        val serialDesc = descriptor
        var bitMask0 = 0
        // A null local means the element was not seen; it is replaced by the default when the
        // object is built.
        var local0: String? = null
        var local1: List<String>? = null
        var local2: String? = null
        var local3: Boolean? = null
        var local4: String? = null
        var local5: List<String>? = null
        var local6: String? = null
        var local7: String? = null
        var local8: String? = null
        var local9: String? = null
        var local10: String? = null
        decoder.beginStructure(serialDesc).run {
            mainLoop@ while (true) {
                when (val index = decodeElementIndex(serialDesc)) {
                    0 -> {
                        // A repeated string element simply overwrites the earlier one, so the last
                        // occurrence wins.
                        local0 = decodeStringElement(serialDesc, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        // A repeated app_access element is decoded with the earlier list passed as
                        // the previous value; the format decides whether to use it.
                        local1 = decodeSerializableElement(
                            serialDesc,
                            1,
                            ListSerializer(String.serializer()),
                            local1
                        )
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        local2 = decodeStringElement(serialDesc, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        local3 = decodeBooleanElement(serialDesc, 3)
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        local4 = decodeStringElement(serialDesc, 4)
                        bitMask0 = bitMask0 or 16
                    }
                    5 -> {
                        local5 = decodeSerializableElement(
                            serialDesc,
                            5,
                            ListSerializer(String.serializer()),
                            local5
                        )
                        bitMask0 = bitMask0 or 32
                    }
                    6 -> {
                        local6 = decodeStringElement(serialDesc, 6)
                        bitMask0 = bitMask0 or 64
                    }
                    7 -> {
                        local7 = decodeStringElement(serialDesc, 7)
                        bitMask0 = bitMask0 or 128
                    }
                    8 -> {
                        local8 = decodeStringElement(serialDesc, 8)
                        bitMask0 = bitMask0 or 256
                    }
                    9 -> {
                        local9 = decodeStringElement(serialDesc, 9)
                        bitMask0 = bitMask0 or 512
                    }
                    10 -> {
                        local10 = decodeStringElement(serialDesc, 10)
                        bitMask0 = bitMask0 or 1024
                    }
                    // Any index besides 0 to 10 and DECODE_DONE is rejected with
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break@mainLoop
                    else -> throw UnknownFieldException(index)
                }
            }
            // The object is closed before the required check. If bit 1024 is missing,
            // throwMissingFieldException compares the seen mask with the required mask 1024 and
            // reports user_id as absent.
            endStructure(serialDesc)
            // user_id is the only required element
            if ((bitMask0 and 1024) != 1024) throwMissingFieldException(bitMask0, 1024, serialDesc)
            // Absent optional elements take the same defaults as AccessData's constructor, so an
            // input of just user_id yields an otherwise empty AccessData. local10!! cannot throw,
            // because the mask check has already failed when user_id is missing.
            return AccessData(
                local0 ?: "",
                local1 ?: listOf(),
                local2 ?: "",
                local3 ?: false,
                local4 ?: "",
                local5 ?: listOf(),
                local6 ?: "",
                local7 ?: "",
                local8 ?: "",
                local9 ?: "",
                local10!!
            )
        }
    }

    /**
     * The count 11 and the order of the addElement calls fix the indices used by every method
     * here. The boolean flags an element as optional, which holds for all but user_id.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.authentication.model.AccessData", this, 11).apply {
            addElement("access_token", true)
            addElement("app_access", true)
            addElement("email", true)
            addElement("email_verified", true)
            addElement("external_id", true)
            addElement("features", true)
            addElement("first_name", true)
            addElement("last_name", true)
            addElement("platform", true)
            addElement("tinypass_token", true)
            addElement("user_id", false)
        }

    /**
     * Element serializers in descriptor index order, letting formats see each element's type, such
     * as the string lists at indices 1 and 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            ListSerializer(String.serializer()),
            String.serializer(),
            Boolean.serializer(),
            String.serializer(),
            ListSerializer(String.serializer()),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    /**
     * AccessData is not generic, so there are no type-parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

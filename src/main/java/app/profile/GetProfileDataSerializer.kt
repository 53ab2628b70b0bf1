/*
 * Encodes and decodes Data with kotlinx.serialization. The file-level suppression allows use of
 * the library's internal serializer helpers. The descriptor's element order fixes the indices
 * shared by deserialize, serialize and childSerializers. Decoding records which elements arrived
 * in a bit mask, requires email and user_id, and fills any absent optional field with an empty
 * string. Encoding leaves out an optional field that equals the empty string unless the format
 * asks for defaults, so empty values round-trip as absent fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
public object GetProfileDataSerializer : GeneratedSerializer<Data> {
    /**
     * Indices are 0 email, 1 first_name, 2 is_verified, 3 last_name and 4 user_id. The boolean
     * marks an element optional, so only email and user_id are required. Reordering these calls
     * would shift every index used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.profile.model.GetProfileResponse.Data", this, 5).apply {
        addElement("email", false)
        addElement("first_name", true)
        addElement("is_verified", true)
        addElement("last_name", true)
        addElement("user_id", false)
    }

    override fun deserialize(decoder: Decoder): Data {
        // Parse data
        val composite = decoder.beginStructure(descriptor)
        // Element i sets bit 1 shl i, so email sets 0x1 and user_id sets 0x10, which together give
        // the required mask 0x11.
        var seen = 0
        var __email: String? = null
        var __firstName: String? = null
        var __isVerified: String? = null
        var __lastName: String? = null
        var __userId: String? = null
        // Elements are read in whatever order the input supplies until DECODE_DONE. A repeated
        // element overwrites the earlier value, and an index outside 0..4 throws
        // UnknownFieldException.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    __email = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    __firstName = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    __isVerified = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    __lastName = composite.decodeStringElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    __userId = composite.decodeStringElement(descriptor, 4)
                    seen = seen or 0x10
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // email and user_id are required
        if ((seen and 0x11) != 0x11) {
            // For example, input with only email and first_name gives seen = 0x3. Since 0x3 and
            // 0x11 = 0x1, user_id is reported missing here, before the !! below could throw.
            throwMissingFieldException(seen, 0x11, descriptor)
        }
        // Construct entity
        return Data(
            email = __email!!,
            firstName = __firstName ?: "",
            isVerified = __isVerified ?: "",
            lastName = __lastName ?: "",
            userId = __userId!!,
        )
    }

    /**
     * Email and user_id are always written. Each optional string is written only when
     * shouldEncodeElementDefault is true or the value is not empty. With defaults off, an empty
     * lastName is omitted and deserialize reads it back as an empty string.
     */
    override fun serialize(encoder: Encoder, value: Data) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.email)
        var shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 1)
        if (!shouldEncode) {
            shouldEncode = value.firstName != ""
        }
        if (shouldEncode) {
            compositeOutput.encodeStringElement(descriptor, 1, value.firstName)
        }
        shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 2)
        if (!shouldEncode) {
            shouldEncode = value.isVerified != ""
        }
        if (shouldEncode) {
            compositeOutput.encodeStringElement(descriptor, 2, value.isVerified)
        }

        shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 3)
        if (!shouldEncode) {
            shouldEncode = value.lastName != ""
        }
        if (shouldEncode) {
            compositeOutput.encodeStringElement(descriptor, 3, value.lastName)
        }
        compositeOutput.encodeStringElement(descriptor, 4, value.userId)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * One String serializer per element, in descriptor index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer)

    /**
     * Data has no type parameters, so there are no type-argument serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

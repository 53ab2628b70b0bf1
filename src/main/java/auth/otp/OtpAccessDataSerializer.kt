/*
 * Maps OtpAccessData to and from a ten-element structure whose snake_case names differ from the
 * Kotlin property names. The descriptor fixes each element's index. deserialize records every
 * index the decoder reports in a bitmask, and serialize writes elements in index order. Only
 * user_id is required. The other elements fall back to an empty string, false or an empty list,
 * and serialize leaves out any value equal to that fallback unless the format asks for defaults,
 * so a round trip gives back the same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package auth.otp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object OtpAccessDataSerializer : GeneratedSerializer<OtpAccessData> {
    /**
     * This index order is shared by childSerializers, deserialize and serialize, so adding or
     * reordering an element means changing all of them, including the bit values. Elements 8 and 9
     * read OtpAccessData.serializers, so those two entries must be non-null or the !! throws when
     * this object is initialized.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cnbc.bedrock.v4.client.authentication.model.otp.OtpAccessData") {
        element("user_id", String.serializer().descriptor, isOptional = false)
        element("access_token", String.serializer().descriptor, isOptional = true)
        element("email_verified", Boolean.serializer().descriptor, isOptional = true)
        element("platform", String.serializer().descriptor, isOptional = true)
        element("first_name", String.serializer().descriptor, isOptional = true)
        element("last_name", String.serializer().descriptor, isOptional = true)
        element("message", String.serializer().descriptor, isOptional = true)
        element("external_id", String.serializer().descriptor, isOptional = true)
        element("app_access", OtpAccessData.serializers[8]!!.descriptor, isOptional = true)
        element("features", OtpAccessData.serializers[9]!!.descriptor, isOptional = true)
    }

    /**
     * Same index order as the descriptor; the two list serializers are the same
     * OtpAccessData.serializers entries.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            OtpAccessData.serializers[8]!!,
            OtpAccessData.serializers[9]!!,
        )

    override fun deserialize(decoder: Decoder): OtpAccessData {
        val descriptor = descriptor
        // Bit n is set once element n has been read (value 1 shl n, so external_id at 7 is 128 and
        // features at 9 is 512); only bit 1 is checked afterwards.
        var fields = 0
        // These defaults reach the constructor for any element that never appears; userId stays
        // null until read, which the required-field check below guards.
        var accessToken = ""
        var userId: String? = null
        var emailVerified = false
        var platform = ""
        var firstName = ""
        var lastName = ""
        var externalId = ""
        var message = ""
        var appAccess = emptyList<String>()
        var features = emptyList<String>()

        decoder.beginStructure(descriptor).run {
            val serializers = OtpAccessData.serializers
            // Each string or boolean arm reassigns its local, so a repeated element keeps the last
            // value. -1 means no elements remain, and any index outside 0..9 raises
            // UnknownFieldException.
            while (true) when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    userId = decodeStringElement(descriptor, 0)
                    fields = fields or 1
                }
                1 -> {
                    accessToken = decodeStringElement(descriptor, 1)
                    fields = fields or 2
                }
                2 -> {
                    emailVerified = decodeBooleanElement(descriptor, 2)
                    fields = fields or 4
                }
                3 -> {
                    platform = decodeStringElement(descriptor, 3)
                    fields = fields or 8
                }
                4 -> {
                    firstName = decodeStringElement(descriptor, 4)
                    fields = fields or 16
                }
                5 -> {
                    lastName = decodeStringElement(descriptor, 5)
                    fields = fields or 32
                }
                6 -> {
                    message = decodeStringElement(descriptor, 6)
                    fields = fields or 64
                }
                7 -> {
                    externalId = decodeStringElement(descriptor, 7)
                    fields = fields or 128
                }
                8 -> {
                    appAccess = decodeSerializableElement(descriptor, 8, serializers[8] as KSerializer<List<String>>, appAccess)
                    fields = fields or 256
                }
                9 -> {
                    features = decodeSerializableElement(descriptor, 9, serializers[9] as KSerializer<List<String>>, features)
                    fields = fields or 512
                }
                -1 -> break
                else -> throw UnknownFieldException(index)
            }
            // endStructure must run after the loop and before the result is built, so the decoder
            // can finish reading the object.
            endStructure(descriptor)
        }
        // Arguments follow element index order (message at 6 before externalId at 7), not the
        // order the locals are declared.
        // user_id is the one required element.
        if ((fields and 1) != 1) throwMissingFieldException(fields, 1, descriptor)
        // Example: input with only user_id "u1" and email_verified true gives fields = 1 or 4 = 5;
        // 5 and 1 is 1, so the check passes and the result has "u1", true, empty strings and empty
        // lists. userId!! cannot fail once bit 1 is set.
        return OtpAccessData(userId!!, accessToken, emailVerified, platform, firstName, lastName, message, externalId, appAccess, features)
    }

    /**
     * user_id is always written. Each optional element is written only when
     * shouldEncodeElementDefault for its index is true or its value differs from the default that
     * deserialize fills in.
     */
    override fun serialize(encoder: Encoder, value: OtpAccessData) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.userId)
            val accessToken = value.accessToken
            if (shouldEncodeElementDefault(descriptor, 1) || accessToken != "")
                encodeStringElement(descriptor, 1, accessToken)
            // A false emailVerified is skipped like an empty string, because deserialize restores
            // false when email_verified is absent.
            if (shouldEncodeElementDefault(descriptor, 2) || value.emailVerified)
                encodeBooleanElement(descriptor, 2, value.emailVerified)
            val platform = value.platform
            if (shouldEncodeElementDefault(descriptor, 3) || platform != "")
                encodeStringElement(descriptor, 3, platform)
            val firstName = value.firstName
            if (shouldEncodeElementDefault(descriptor, 4) || firstName != "")
                encodeStringElement(descriptor, 4, firstName)
            val lastName = value.lastName
            if (shouldEncodeElementDefault(descriptor, 5) || lastName != "")
                encodeStringElement(descriptor, 5, lastName)
            val message = value.message
            if (shouldEncodeElementDefault(descriptor, 6) || message != "")
                encodeStringElement(descriptor, 6, message)
            val externalId = value.externalId
            if (shouldEncodeElementDefault(descriptor, 7) || externalId != "")
                encodeStringElement(descriptor, 7, externalId)
            val appAccess = value.appAccess
            // The comparison is structural, so any empty List<String> counts as the default and is
            // left out.
            if (shouldEncodeElementDefault(descriptor, 8) || appAccess != emptyList<String>())
                encodeSerializableElement(descriptor, 8, OtpAccessData.serializers[8] as KSerializer<List<String>>, appAccess)
            val features = value.features
            if (shouldEncodeElementDefault(descriptor, 9) || features != emptyList<String>())
                encodeSerializableElement(descriptor, 9, OtpAccessData.serializers[9] as KSerializer<List<String>>, features)
            endStructure(descriptor)
        }
    }

    /**
     * OtpAccessData has no type parameters, so there are no parameter serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}

/*
 * Encodes and decodes Profile, which has eight elements; only platform and user_id are required.
 * Decoding gathers elements in any order into locals and sets bit 1 shl index in seen for each. It
 * then checks the required bits and fills absent optional fields with defaults: empty strings,
 * false for email_verified and Gender.PREFER_NOT_TO_SAY for gender. Encoding omits an optional
 * field whose value equals that same default, unless the format asks for defaults. Gender is the
 * only element whose serializer comes from Profile.childSerializers instead of a primitive one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.StringSerializer

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
public object SearchProfileItemSerializer : GeneratedSerializer<Profile> {
    /**
     * Indices run from 0 birth_year to 7 user_id. Every index in deserialize, serialize and
     * childSerializers depends on this order. The boolean marks the first six elements optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.profile.model.SearchProfileResponse.ProfileData.Profile", this, 8).apply {
        addElement("birth_year", true)
        addElement("email", true)
        addElement("email_verified", true)
        addElement("first_name", true)
        addElement("gender", true)
        addElement("last_name", true)
        addElement("platform", false)
        addElement("user_id", false)
    }

    override fun deserialize(decoder: Decoder): Profile {
        // Parse data
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = Profile.childSerializers
        // Bits are 0x1 birth_year, 0x2 email, 0x4 email_verified, 0x8 first_name, 0x10 gender,
        // 0x20 last_name, 0x40 platform and 0x80 user_id.
        var seen = 0
        var __birthYear: String? = null
        var __email: String? = null
        // Starts false, so an absent email_verified decodes to false, the same value serialize
        // treats as the default and omits.
        var __emailVerified = false
        var __firstName: String? = null
        var __gender: Gender? = null
        var __lastName: String? = null
        var __platform: String? = null
        var __userId: String? = null
        // Elements may arrive in any order. A repeated element overwrites the earlier value, and
        // an index above 7 throws UnknownFieldException.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    __birthYear = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    __email = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    __emailVerified = composite.decodeBooleanElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    __firstName = composite.decodeStringElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    // gender uses the serializer at index 4 of Profile.childSerializers, the same
                    // one childSerializers() returns below.
                    __gender = composite.decodeSerializableElement(descriptor, 4, childSerializers[4] as KSerializer<Gender>, __gender)
                    seen = seen or 0x10
                }
                5 -> {
                    __lastName = composite.decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    __platform = composite.decodeStringElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    __userId = composite.decodeStringElement(descriptor, 7)
                    seen = seen or 0x80
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // For example, input carrying only email and user_id gives seen = 0x82. Since 0x82 and
        // 0xC0 = 0x80, the check below reports platform as missing.
        composite.endStructure(descriptor)
        // platform (0x40) and user_id (0x80) are required.
        if ((seen and 0xC0) != 0xC0) throwMissingFieldException(seen, 0xC0, descriptor)
        // Construct entity
        return Profile(
            birthYear = __birthYear ?: "",
            email = __email ?: "",
            emailVerified = __emailVerified,
            firstName = __firstName ?: "",
            gender = __gender ?: Gender.PREFER_NOT_TO_SAY,
            lastName = __lastName ?: "",
            platform = __platform!!,
            userId = __userId!!,
        )
    }

    /**
     * Each optional element is written when shouldEncodeElementDefault is true or its value
     * differs from the default that deserialize fills in. For example, an empty birthYear is
     * skipped by default and read back as an empty string.
     */
    override fun serialize(encoder: Encoder, value: Profile) {
        val compositeOutput = encoder.beginStructure(descriptor)
        val childSerializers = Profile.childSerializers
        var shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 0)
        if (!shouldEncode) {
            shouldEncode = value.birthYear != ""
        }
        if (shouldEncode) {
            compositeOutput.encodeStringElement(descriptor, 0, value.birthYear)
        }
        shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 1)
        if (!shouldEncode) {
            shouldEncode = value.email != ""
        }
        if (shouldEncode) {
            compositeOutput.encodeStringElement(descriptor, 1, value.email)
        }
        shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 2)
        if (!shouldEncode) {
            shouldEncode = value.emailVerified != false
        }
        if (shouldEncode) {
            compositeOutput.encodeBooleanElement(descriptor, 2, value.emailVerified)
        }
        shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 3)
        if (!shouldEncode) {
            shouldEncode = value.firstName != ""
        }
        if (shouldEncode) {
            compositeOutput.encodeStringElement(descriptor, 3, value.firstName)
        }
        // Gender.PREFER_NOT_TO_SAY is the default both here and in deserialize. If the two
        // differed, an omitted gender would decode to a different value than was encoded.
        shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 4)
        if (!shouldEncode) {
            shouldEncode = value.gender != Gender.PREFER_NOT_TO_SAY
        }
        if (shouldEncode) {
            compositeOutput.encodeSerializableElement(descriptor, 4, childSerializers[4] as KSerializer<Gender>, value.gender)
        }
        shouldEncode = compositeOutput.shouldEncodeElementDefault(descriptor, 5)
        if (!shouldEncode) {
            shouldEncode = value.lastName != ""
        }
        if (shouldEncode) {
            compositeOutput.encodeStringElement(descriptor, 5, value.lastName)
        }

        // The required platform and user_id are always written, last and in index order.
        compositeOutput.encodeStringElement(descriptor, 6, value.platform)

        compositeOutput.encodeStringElement(descriptor, 7, value.userId)

        compositeOutput.endStructure(descriptor)
    }

    /**
     * Index 4 reuses Profile.childSerializers[4], so gender is described by the same serializer
     * that reads and writes it. The other seven entries are fixed by their primitive type.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, BooleanSerializer, StringSerializer, Profile.childSerializers[4], StringSerializer, StringSerializer, StringSerializer)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}

/*
 * Converts JWTAccessTokenPayload to and from a kotlinx.serialization format by hand. The
 * descriptor fixes fifteen optional elements in declaration order, and childSerializers,
 * deserialize and serialize all address elements by those same indexes, so they must change
 * together. Decoding starts each field at its property default and overwrites only the indexes the
 * decoder reports. Encoding skips values equal to their default unless the format asks for
 * defaults. The two list elements use the serializers held in the payload's companion, and the
 * rest use primitive element calls.
 */
package session.jwt

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in marker is needed for the internal GeneratedSerializer and
 * PluginGeneratedSerialDescriptor, and it makes code that uses this object opt in too.
 * UNCHECKED_CAST covers the casts of the companion's untyped serializers.
 */
@InternalSerializationApi
@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object  JWTAccessTokenPayloadSerializer : GeneratedSerializer<JWTAccessTokenPayload> {
    /**
     * The count 15 must equal the number of addElement calls below. Passing this serializer lets
     * the descriptor take element descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.session.model.JWTAccessTokenPayload", this, 15)
            .apply {
                // Call order defines indexes 0 to 14, and every element is flagged optional to
                // match the property defaults.
                addElement("app_access", true)
                addElement("aud", true)
                addElement("brand", true)
                addElement("cid", true)
                addElement("client",true)
                addElement("display_name", true)
                addElement("exp", true)
                addElement("external_id",true)
                addElement("iat", true)
                addElement("is_registered_user", true)
                addElement("iss", true)
                addElement("scope", true)
                addElement("sub", true)
                addElement("email", true)
                addElement("first_name", true)
            }


    /**
     * Entries line up with the descriptor: list serializers at 0 and 1, Int at 6 and 8 for exp and
     * iat, and String elsewhere. The !! relies on companion entries 0 and 1 being non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        JWTAccessTokenPayload.serializers.get(0)!!,
        JWTAccessTokenPayload.serializers.get(1)!!,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Int.serializer(),
        String.serializer(),
        Int.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )


    /**
     * An empty structure decodes to a value equal to JWTAccessTokenPayload(), since absent keys
     * keep the defaults below. If a string or Int key repeats, the later value wins because each
     * occurrence overwrites the local.
     */
    override fun deserialize(decoder: Decoder): JWTAccessTokenPayload {

        // decodeStructure opens the structure, runs this block, closes it and returns the block's
        // last expression, which is the built payload.
        val decodedObject = decoder.decodeStructure(descriptor){

            // These defaults mirror the constructor's; if one changes there but not here, absent
            // keys decode differently from direct construction.
            var appAccess: List<String> = emptyList()
            var aud: List<String> = emptyList()
            var brand: String = ""
            var cid: String = ""
            var client: String = ""
            var displayName: String = ""
            var exp: Int = 0
            var externalId: String = ""
            var iat: Int = 0
            var isRegisteredUser: String = ""
            var iss: String = ""
            var scope: String = ""
            var sub: String = ""
            var email: String = ""
            var firstName: String = ""

            // Keys can arrive in any order, so values collect in locals and the object is built
            // only after DECODE_DONE.
            loop@ while (true) {
                val i = decodeElementIndex(descriptor)

                if (i == CompositeDecoder.DECODE_DONE) {
                    break@loop
                } else if (i == 0) {
                    // The cast is needed because the companion array is untyped, and the current
                    // value is passed along as the previous value.
                    appAccess = decodeSerializableElement(
                        descriptor,
                        0,
                        JWTAccessTokenPayload.serializers.get(0) as KSerializer<List<String>>,
                        appAccess
                    )
                } else if (i == 1) {
                    aud =
                        decodeSerializableElement(descriptor, 1, JWTAccessTokenPayload.serializers.get(1) as KSerializer<List<String>>, aud)
                } else if (i == 2) {
                    brand = decodeStringElement(descriptor, 2)
                } else if (i == 3) {
                    cid = decodeStringElement(descriptor, 3)
                } else if (i == 4) {
                    client = decodeStringElement(descriptor, 4)
                } else if (i == 5) {
                    displayName = decodeStringElement(descriptor, 5)
                } else if (i == 6) {
                    exp = decodeIntElement(descriptor, 6)
                } else if (i == 7) {
                    externalId = decodeStringElement(descriptor, 7)
                } else if (i == 8) {
                    iat = decodeIntElement(descriptor, 8)
                } else if (i == 9) {
                    isRegisteredUser = decodeStringElement(descriptor, 9)
                } else if (i == 10) {
                    iss = decodeStringElement(descriptor, 10)
                } else if (i == 11) {
                    scope = decodeStringElement(descriptor, 11)
                } else if (i == 12) {
                    sub = decodeStringElement(descriptor, 12)
                } else if (i == 13) {
                    email = decodeStringElement(descriptor, 13)
                } else if (i == 14) {
                    firstName = decodeStringElement(descriptor, 14)
                } else {
                    // Any other index, including special codes other than DECODE_DONE, aborts with
                    // UnknownFieldException carrying that index.
                    throw UnknownFieldException(i)
                }
                continue@loop
            }
            // The local firstName maps to the property firstname.
            JWTAccessTokenPayload(
                appAccess = appAccess,
                aud = aud,
                brand = brand,
                cid = cid,
                client = client,
                displayName = displayName,
                exp = exp,
                externalId = externalId,
                iat = iat,
                isRegisteredUser = isRegisteredUser,
                iss = iss,
                scope = scope,
                sub = sub,
                email = email,
                firstname = firstName
            )
        }
        return decodedObject
    }

    /**
     * Each element is written if the format requests defaults for that index or the value differs
     * from its property default. For example, with defaults not requested, exp = 0 and brand = ""
     * are omitted while exp = 5 is written. With defaults requested, all fifteen elements are
     * written in index order.
     */
    override fun serialize(encoder: Encoder, value: JWTAccessTokenPayload) {

        // Every element write must go through this compositeEncoder before the endStructure call
        // at the end.
        val compositeEncoder = encoder.beginStructure(descriptor)
        var encodeDefaults: Boolean = compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
        // Lists compare by content, so any non-empty list is written and an empty one is skipped
        // unless defaults are requested.
        if (encodeDefaults || (value.appAccess != emptyList<String>())) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                0,
                JWTAccessTokenPayload.serializers.get(0) as KSerializer<List<String>>,
                value.appAccess
            )
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 1)
        if (encodeDefaults || (value.aud != emptyList<String>())) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                1,
                JWTAccessTokenPayload.serializers.get(1) as KSerializer<List<String>>,
                value.aud
            )
        }

        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 2)
        if (encodeDefaults || value.brand != "" ) {
            compositeEncoder.encodeStringElement(
                descriptor,
                2,
                value.brand
            )
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 3)
        if (encodeDefaults || value.cid != "" ) {
            compositeEncoder.encodeStringElement(descriptor, 3, value.cid
            )
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 4)
        if (encodeDefaults || value.client != "") {
            compositeEncoder.encodeStringElement(descriptor, 4, value.client
            )
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 5)
        if (encodeDefaults || value.displayName != "") {
            compositeEncoder.encodeStringElement(descriptor, 5, value.displayName)
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 6)
        // Zero is the Int default, so an exp or iat of 0 is left out of the output when defaults
        // are not encoded, just as if the claim were absent.
        if (encodeDefaults || value.exp != 0 ) {
            compositeEncoder.encodeIntElement(descriptor, 6, value.exp)
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 7)
        if (encodeDefaults || value.externalId != "" ) {
            compositeEncoder.encodeStringElement(descriptor, 7, value.externalId)
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 8)
        if (encodeDefaults || value.iat != 0) {
            compositeEncoder.encodeIntElement(descriptor, 8, value.iat)
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 9)
        if (encodeDefaults || value.isRegisteredUser != "" ) {
            compositeEncoder.encodeStringElement(descriptor, 9, value.isRegisteredUser)
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 10)
        if (encodeDefaults || value.iss != "" ) {
            compositeEncoder.encodeStringElement(
                descriptor, 10, value.iss)
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 11)
        if (encodeDefaults || value.scope != "" ) {
            compositeEncoder.encodeStringElement(descriptor, 11, value.scope)
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 12)
        if (encodeDefaults || value.sub != "") {
            compositeEncoder.encodeStringElement(descriptor, 12, value.sub
            )
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 13)
        if (encodeDefaults || value.email != "" ) {
            compositeEncoder.encodeStringElement(descriptor, 13, value.email)
        }
        encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 14)
        if (encodeDefaults || value.firstname != "") {
            compositeEncoder.encodeStringElement(descriptor, 14, value.firstname)
        }
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * The payload has no type parameters, so there are no argument serializers to expose.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

}

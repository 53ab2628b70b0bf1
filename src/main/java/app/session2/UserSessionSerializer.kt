/*
 * Encodes and decodes UserSession as a three-element structure holding a nested user, a cookie
 * string and a nested access-feature object. The nested ones are delegated to
 * BedrockUserSerializer and AppAccessFeatureSerializer. All three elements are optional: decoding
 * fills any absent one with the same default the constructor uses, and encoding skips any that
 * equals its default unless the encoder asks for defaults. A present user object is still checked
 * by its own serializer, so one missing userId or email fails the whole decode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "EXPOSED_PROPERTY_TYPE")
package app.session2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object UserSessionSerializer : GeneratedSerializer<UserSession> {
    /**
     * Indices 0 to 2 here must match childSerializers and the when branches below.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.session.UserSession", this, 3).apply {
        addElement("bedrockUser", true)
        addElement("sessionCookie", true)
        addElement("appAccessFeature", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BedrockUserSerializer,
            StringSerializer,
            AppAccessFeatureSerializer
        )
    }

    override fun deserialize(decoder: Decoder): UserSession {
        val compositeDecoder = decoder.beginStructure(descriptor)

        var bedrockUser: BedrockUser? = null
        var sessionCookie: String? = null
        var appAccessFeature: AppAccessFeature? = null

        var unfinishedField = true

        while (unfinishedField) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> unfinishedField = false
                0 -> bedrockUser = compositeDecoder.decodeSerializableElement(descriptor, decodeElementIndex, BedrockUserSerializer, bedrockUser) as BedrockUser
                1 -> sessionCookie = compositeDecoder.decodeStringElement(descriptor, decodeElementIndex)
                2 -> appAccessFeature = compositeDecoder.decodeSerializableElement(descriptor, decodeElementIndex, AppAccessFeatureSerializer, appAccessFeature) as AppAccessFeature
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        compositeDecoder.endStructure(descriptor)

        // Example: input holding only sessionCookie "abc" gives UserSession(BedrockUser(""),
        // "abc", AppAccessFeature()).
        return UserSession(
            bedrockUser = bedrockUser ?: BedrockUser(""),
            sessionCookie = sessionCookie ?: "",
            appAccessFeature = appAccessFeature ?: AppAccessFeature()
        )
    }

    override fun serialize(encoder: Encoder, value: UserSession) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // The comparison uses data class equality. A user whose userId and email are empty and
        // whose other fields are at their defaults counts as the default and is omitted.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.bedrockUser != BedrockUser("")) {
            compositeEncoder.encodeSerializableElement(descriptor, 0, BedrockUserSerializer, value.bedrockUser)
        }
        // An empty cookie is skipped, and decoding it back restores the empty string.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.sessionCookie != "") {
            compositeEncoder.encodeStringElement(descriptor, 1, value.sessionCookie)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.appAccessFeature != AppAccessFeature()) {
            compositeEncoder.encodeSerializableElement(descriptor, 2, AppAccessFeatureSerializer, value.appAccessFeature)
        }

        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}

/*
 * Holds the claims of an access token as a serializable value, with one property per claim mapped
 * to its wire name by SerialName.
 */
package session.jwt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Every property has a default, so any claim may be missing. exp and iat are Int, and
 * is_registered_user is a String.
 */
@Serializable
data class JWTAccessTokenPayload(
    @SerialName("app_access") val appAccess: List<String> = emptyList(),
    @SerialName("aud") val aud: List<String> = emptyList(),
    @SerialName("brand") val brand: String = "",
    @SerialName("cid") val cid: String = "",
    @SerialName("client") val client: String = "",
    @SerialName("display_name") val displayName: String = "",
    @SerialName("exp") val exp: Int = 0,
    @SerialName("external_id") val externalId: String = "",
    @SerialName("iat") val iat: Int = 0,
    @SerialName("is_registered_user") val isRegisteredUser: String = "",
    @SerialName("iss") val iss: String = "",
    @SerialName("scope") val scope: String = "",
    @SerialName("sub") val sub: String = "",
    @SerialName("email") val email: String = "",
    @SerialName("first_name") val firstname: String = "",
) {
    /**
     * The fifteen entries follow property declaration order. The handwritten serializer
     * dereferences entries 0 and 1 with !! and casts them, so those two must stay non-null list
     * serializers.
     */
    companion object {

        // Element serializers by index; null where the element is a primitive.
        val serializers: Array<KSerializer<*>?> = arrayOf(
            ListSerializer(String.serializer()),
            ListSerializer(String.serializer()),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

}

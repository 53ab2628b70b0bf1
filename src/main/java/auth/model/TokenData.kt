/*
 * Access token with its expiry, scope and token type, all kept as strings and all required when
 * decoded.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = TokenDataSerializer::class)
data class TokenData(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_at") val expiresAt: String,
    val scope: String,
    @SerialName("token_type") val tokenType: String
)

/*
 * Pairs token data, read from the data key, with a success flag; both are required.
 */
package auth.model

import kotlinx.serialization.Serializable

@Serializable(with = RefreshTokenResponseSerializer::class)
data class RefreshTokenResponse(
    val tokenData: TokenData,
    val success: Boolean
)

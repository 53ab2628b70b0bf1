/*
 * Request body carrying a required scope and an optional refresh_entitlements flag that defaults
 * to false.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = RefreshTokenRequestSerializer::class)
data class RefreshTokenRequest(
    val scope: String,
    @SerialName("refresh_entitlements")
    val refreshEntitlements: Boolean = false
)

/*
 * Sign-in result shaped like RegisterResponse: AccessData under key data, plus a success flag.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignInResponse(
    @SerialName("data")
    val accessData: AccessData,
    val success: Boolean
)

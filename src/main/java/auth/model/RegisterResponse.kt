/*
 * Registration result: a success flag plus AccessData read from the JSON key data.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponse(
    @SerialName("data")
    val accessData: AccessData,
    val success: Boolean
)

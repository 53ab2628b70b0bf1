/*
 * Profile model with five string fields, including is_verified. Each field maps to a snake_case
 * JSON name, and GetProfileDataSerializer encodes and decodes it.
 */
package app.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = GetProfileDataSerializer::class)
data class Data(
    @SerialName("email")
    public val email: String,
    @SerialName("first_name")
    public val firstName: String,
    @SerialName("is_verified")
    public val isVerified: String,
    @SerialName("last_name")
    public val lastName: String,
    @SerialName("user_id")
    public val userId: String,
)

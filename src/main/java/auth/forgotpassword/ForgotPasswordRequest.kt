/*
 * Serializable forgot-password request body; the reset URL is serialized under the key reset_url
 * and defaults to null.
 */
package auth.forgotpassword

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cnbc.bedrock.v4.client.password.model.ForgotPasswordRequest")
data class ForgotPasswordRequest(
    val brand: String,
    val email: String,
    @SerialName("reset_url")
    val resetUrl: String? = null,
)

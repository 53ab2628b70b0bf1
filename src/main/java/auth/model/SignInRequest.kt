/*
 * Sign-in payload for kotlinx serialization; rememberMe is carried under the JSON key remember_me.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignInRequest(
    val brand: String,
    val email: String,
    val password: String,
    @SerialName("remember_me")
    val rememberMe: Boolean
)

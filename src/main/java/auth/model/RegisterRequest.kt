/*
 * Registration payload for kotlinx serialization, sent with snake_case name keys; both names
 * default to empty strings, and first_name also accepts null.
 */
package auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    val brand: String,
    val email: String,
    @SerialName("first_name")
    val firstName: String? = "",
    @SerialName("last_name")
    val lastName: String = "",
    val password: String,
    val source: String
)

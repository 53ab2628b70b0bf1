package app.session2

import kotlinx.serialization.Serializable

/**
 * An object representing the user's information.
 *
 * @property userId Unique id for the user
 * @property email Email of the user
 * @property isEmailVerified Whether the email of the user is verified
 * @property platform Platform of the user
 * @property firstname Firstname of the user
 * @property lastname Lastname of the user
 */
@Serializable(with = BedrockUserSerializer::class)
data class BedrockUser(
    val userId: String,
    val email: String,
    val isEmailVerified: Boolean = false,
    val platform: String? = null,
    val firstname: String? = null,
    val lastname: String? = null
) {
    companion object {}

    /**
     * Sets email to "". BedrockUser("") is the default that UserSessionSerializer compares against
     * to decide whether to omit the field.
     */
    constructor(userId: String) : this(userId, "")
}

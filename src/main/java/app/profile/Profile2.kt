package app.profile

import kotlinx.serialization.Serializable

/**
 * platform and userId have no defaults, so deserializing fails without them.
 */
@Serializable
data class Profile2(
    val birthYear: String = "",
    val email: String = "",
    val emailVerified: Boolean = false,
    val firstName: String = "",
    val gender: ContentUpdateLambda = ContentUpdateLambda.PREFER_NOT_TO_SAY,
    val lastName: String = "",
    val platform: String,
    val userId: String,
) {
    /**
     * Labels output "Profile", not "Profile2", and prints every field, email included.
     */
    override fun toString(): String =
        "Profile(birthYear=$birthYear, email=$email, emailVerified=$emailVerified, firstName=$firstName, " +
            "gender=$gender, lastName=$lastName, platform=$platform, userId=$userId)"
}

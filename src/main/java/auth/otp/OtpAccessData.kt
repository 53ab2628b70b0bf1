package auth.otp

import kotlinx.serialization.Serializable

/**
 * Only userId is required; absent fields decode to their empty defaults.
 */
@Serializable
data class OtpAccessData(
    val userId: String,
    val accessToken: String = "",
    val emailVerified: Boolean = false,
    val platform: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val message: String = "",
    val externalId: String = "",
    val appAccess: List<String> = emptyList(),
    val features: List<String> = emptyList(),
) {
    companion object
}

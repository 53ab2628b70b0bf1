/*
 * Plain holder of a user's profile, access token and access lists; not marked serializable.
 */
package app.session.model

data class SessionAccessData(
    val userId: String,
    val email: String,
    val platform: String,
    val firstname: String,
    val lastname: String,
    val accessToken: String,
    val isEmailVerified: Boolean,
    val appAccess: List<*>,
    val features: List<*>,
)

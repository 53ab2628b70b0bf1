package app.session2

import kotlinx.serialization.Serializable

/**
 * bedrockUser: The signed-in user
 * sessionCookie: The session cookie
 * appAccessFeature: The app access types and features available to the user
 **/
@Serializable(with = UserSessionSerializer::class)
data class UserSession(
    val bedrockUser: BedrockUser = BedrockUser(""),
    val sessionCookie: String = "",
    val appAccessFeature: AppAccessFeature = AppAccessFeature()
) {
    /**
     * An empty companion gives UserSession.Companion as a target for extensions.
     */
    companion object
}

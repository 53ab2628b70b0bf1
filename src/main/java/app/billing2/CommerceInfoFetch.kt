/*
 * Loads the profile for a session id through the service's logger client and turns it into a user.
 */
package app.billing2

import app.services.CompositeService
import identity.User

class CommerceInfoFetch(private val sessionId: String) {

    suspend operator fun invoke(service: CompositeService): User {
        val response = service.logger.getProfile(
            sessionId = sessionId,
        )
        val profile = response.profile
        // The flag is true only when the subscription field is exactly "Y"; any other value, null
        // included, gives false.
        val verified = profile.subscription == "Y"
        return User(
            userId = profile.userId,
            email = profile.email,
            firstName = profile.firstName,
            lastName = profile.lastName,
            emailVerified = verified,
            subscription = profile.subscription
        )
    }
}

/*
 * Looks up profiles by an account id through the logger client and turns the first match into a
 * user, or returns null when none matches.
 */
package app.billing2

import app.services.CompositeService
import app.profile.Profile
import app.profile.SearchProfileResponse
import identity.User

class PlanFetch(private val accountId: String) {
    suspend operator fun invoke(service: CompositeService): User? {
        // This cast throws ClassCastException if the reply has another type.
        val response = service.logger.fetchData(accountId) as SearchProfileResponse
        val profile: Profile = response.profileData.profiles.firstOrNull() ?: return null
        val verified = profile.emailVerified
        // Mirrors the verified flag: true gives "Y", false gives "N".
        val subscription = if (verified) "Y" else "N"

        return User(
            id = profile.userId,
            email = profile.email,
            firstName = profile.firstName,
            lastName = profile.lastName,
            isEmailVerified = verified,
            isVerified = subscription
        )
    }
}

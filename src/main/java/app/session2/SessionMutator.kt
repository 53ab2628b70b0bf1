/*
 * Holds one mutable snapshot of session and user details, with every property starting null or
 * empty, and compares snapshots by content. equals, hashCode and toString walk the same fourteen
 * properties in the same order. A property added to the class must therefore go into all three, or
 * equal objects may hash differently.
 */
package app.session2

import time.Timestamp

class SessionMutator {
    var authToken: String? = null
    var authTokenExp: Timestamp? = null
    var cookie: String? = null
    var userId: String? = null
    var email: String? = null
    val platform: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var userReadAccessToken: String? = null
    var userAccessTokenExp: Timestamp? = null
    var isEmailVerified: Boolean? = null
    /**
     * Sets compare by their elements, so two snapshots holding the same features in a different
     * insertion order are equal.
     */
    var appAccess: Set<AppFeature> = emptySet()
    var features: Set<UserFeature> = emptySet()
    var userSession: UserSession? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionMutator) return false

        // Identity and type are checked first, and then each property is compared with ==, which
        // treats two nulls as equal.
        return authToken == other.authToken &&
                authTokenExp == other.authTokenExp &&
                cookie == other.cookie &&
                userId == other.userId &&
                email == other.email &&
                platform == other.platform &&
                firstname == other.firstname &&
                lastname == other.lastname &&
                userReadAccessToken == other.userReadAccessToken &&
                userAccessTokenExp == other.userAccessTokenExp &&
                isEmailVerified == other.isEmailVerified &&
                appAccess == other.appAccess &&
                features == other.features &&
                userSession == other.userSession
    }

    override fun hashCode(): Int {
        // hashCode on a nullable value returns 0 for null, so an all-default snapshot hashes from
        // zeros plus the hashes of the two empty sets.
        var result = authToken.hashCode()
        // Each step multiplies the running value by 31 before adding the next hash, so field order
        // changes the result, and Int overflow simply wraps.
        result = 31 * result + authTokenExp.hashCode()
        result = 31 * result + cookie.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + firstname.hashCode()
        result = 31 * result + lastname.hashCode()
        result = 31 * result + userReadAccessToken.hashCode()
        result = 31 * result + userAccessTokenExp.hashCode()
        result = 31 * result + isEmailVerified.hashCode()
        result = 31 * result + appAccess.hashCode()
        result = 31 * result + features.hashCode()
        result = 31 * result + userSession.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionMutator(" +
                "authToken=$authToken, " +
                "authTokenExp=$authTokenExp, " +
                "cookie=$cookie, " +
                "userId=$userId, " +
                "email=$email, " +
                "platform=$platform, " +
                "firstname=$firstname, " +
                "lastname=$lastname, " +
                "userReadAccessToken=$userReadAccessToken, " +
                "userAccessTokenExp=$userAccessTokenExp, " +
                "isEmailVerified=$isEmailVerified, " +
                "appAccess=$appAccess, " +
                "features=$features, " +
                "userSession=$userSession" +
                ")"
    }
}

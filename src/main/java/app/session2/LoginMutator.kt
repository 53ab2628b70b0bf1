/*
 * Holds mutable login values and an optional UserSession. Its equality, hashing and text form are
 * written by hand over all six properties.
 */
package app.session2

class LoginMutator {
    var cookie: String? = null
    var userId: String? = null
    var accessToken: String? = null
    /**
     * Because appAccess and features are lateinit, both must be assigned before equals, hashCode
     * or toString runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var appAccess: Set<String>
    lateinit var features: Set<String>
    var userSession: UserSession? = null


    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is LoginMutator &&
                cookie == other.cookie &&
                userId == other.userId &&
                accessToken == other.accessToken &&
                appAccess == other.appAccess &&
                features == other.features &&
                userSession == other.userSession
    }

    override fun hashCode(): Int {
        // The nullable properties hash through Kotlin's null-safe hashCode, which gives 0 for
        // null.
        var result = cookie.hashCode()
        result = 31 * result + userId.hashCode()
        result = 28629151 * result + accessToken.hashCode()
        result = 961 * result + appAccess.hashCode()
        result = 31 * result + features.hashCode()
        result = 31 * result + userSession.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginMutator(cookie=$cookie, userId=$userId, email=null, platform=null, " +
                "firstname=null, lastname=null, accessToken=$accessToken, isEmailVerified=null, " +
                "appAccess=$appAccess, features=$features, userSession=$userSession)"
    }
}

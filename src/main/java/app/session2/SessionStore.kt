package app.session2

import android.content.Context
import app.session.model.SessionAccessData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json

/**
 * The signed-in session of the account client: the user, the session cookie and the user access
 * token, kept in the app's preferences (UserSession as JSON) so a restart keeps the user signed in.
 */
class SessionStore(context: Context) {
    private val preferences = context.getSharedPreferences("account_session", Context.MODE_PRIVATE)

    private val session = MutableStateFlow(
        preferences.getString(KEY_SESSION, null)?.let { Json.decodeFromString(UserSession.serializer(), it) },
    )

    /** The stored session, null while nobody is signed in. */
    val userSession: StateFlow<UserSession?> = session

    suspend fun getCookie(): String = session.value?.sessionCookie.orEmpty()

    suspend fun getUserId(): String? = session.value?.bedrockUser?.userId

    suspend fun getUserAccessToken(): String = preferences.getString(KEY_ACCESS_TOKEN, null).orEmpty()

    suspend fun saveSession(accessData: SessionAccessData, cookie: String) {
        val stored = UserSession(
            BedrockUser(
                accessData.userId,
                accessData.email,
                accessData.isEmailVerified,
                accessData.platform,
                accessData.firstname,
                accessData.lastname,
            ),
            cookie,
            AppAccessFeature(
                accessData.appAccess.map { it.toString() }.toSet(),
                accessData.features.map { it.toString() }.toSet(),
            ),
        )
        preferences.edit()
            .putString(KEY_SESSION, Json.encodeToString(UserSession.serializer(), stored))
            .putString(KEY_ACCESS_TOKEN, accessData.accessToken)
            .apply()
        session.value = stored
    }

    suspend fun clearSession() {
        preferences.edit().clear().apply()
        session.value = null
    }

    private companion object {
        const val KEY_SESSION = "user_session"
        const val KEY_ACCESS_TOKEN = "user_access_token"
    }
}

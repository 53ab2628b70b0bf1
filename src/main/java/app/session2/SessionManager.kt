/*
 * Reads and updates a user session through one ConsentManager that is built at construction and
 * shared by every method. The getters read keyed strings from its secondary settings, and the
 * refresh and mutate calls pass straight through to it. updateSession has the caller fill a
 * cleared LoginMutator and then stores it.
 */
package app.session2

import consent.ConsentManager
import time.Timestamp
import typed.TypedNode
import caption.CaptionEffect
import format.DateTimeFormats
import app.auth4.SwitchFunction
import tasks.MultiTaskHelper
import app.util7.CommonUtils2
import com.google.firebase.messaging.SessionHolder
import data.prefs.PreferenceAccessor
import media.matroska.MatroskaWrapper
import java.util.concurrent.CancellationException

class SessionManager(settings: PreferenceAccessor, dispatcher: TypedNode) {
    val store: ConsentManager = ConsentManager(dispatcher, MatroskaWrapper(SessionHolder(MultiTaskHelper(settings), dispatcher), 11))

    suspend fun getAuthToken(): String {
        // A missing value becomes an empty string, and getCookie and getUserAccessToken do the
        // same, but getUserId returns null.
        return store.secondary.loadSettingsString(ClientConfigKey.AUTH_TOKEN) ?: ""
    }

    suspend fun fetchSessionState(): RefreshTokenState {
        // getOrElse catches every failure, so rethrowing CancellationException inside it lets
        // coroutine cancellation propagate instead of becoming the fallback.
        return store.fetchCookieData().getOrElse { error ->
            // Cancellation is rethrown; any other failure yields a fallback state.
            if (error is CancellationException) throw error
            val expiry = Timestamp.DISTANT_PAST
            RefreshTokenState(true, expiry, CommonUtils2.formatDateTime(expiry, DateTimeFormats.DEFAULT))
        }
    }

    suspend fun mutateSession() = store.loadUserSession()

    suspend fun getCookie(): String {
        return store.secondary.loadSettingsString(ClientConfigKey.COOKIE) ?: ""
    }

    suspend fun getUserId(): String? {
        return store.secondary.loadSettingsString(ClientConfigKey.USER_ID)
    }

    suspend fun getUserAccessToken(): String {
        return store.secondary.loadSettingsString(ClientConfigKey.USER_ACCESS_TOKEN) ?: ""
    }

    suspend fun refreshSession() {
        store.refreshSessionData()
    }

    suspend fun isAuthTokenExpired(): Boolean {
        // Because the check uses >=, an expiry equal to the current instant already counts as
        // expired.
        return CommonUtils2.toInstant(CaptionEffect.now()) >= store.getAuthTokenExpiry()
    }

    suspend fun updateSession(function: (LoginMutator) -> Unit) {
        // Fields are reset first, so any the function leaves alone reach the store as null or an
        // empty set.
        val mutator = LoginMutator().apply {
            cookie = null
            userId = null
            accessToken = null
            appAccess = emptySet()
            features = emptySet()
            userSession = null
        }
        function.invoke(mutator)
        store.updateSession(SwitchFunction(mutator, 6))
    }
}

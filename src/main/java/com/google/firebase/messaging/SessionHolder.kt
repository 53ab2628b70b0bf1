package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.consent3.ConsentManager
import app.flow3.PreferenceStore
import app.player.PlayerAnalyticsManager
import app.session.TveSessionRepository
import app.sessionhandler.SessionHandler
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import kotlinx.coroutines.CoroutineScope

/**
 * The app's consent messenger (AppViewModelComponent.createConsentMessenger): once the OneTrust step is over,
 * applyConsent() hands the user's choice to the consent manager, which stores it and applies it to each use.
 * Built with the TV sign-in collaborators instead (ServiceProvider case 32), it holds that screen's
 * player manager (b), session repository (c), scope (d) and its running sign-in timeout job (e).
 * commentsSession() is the comments SDK's session (made on the SDK's preferences once sdk.AppContext2 is initialized): b its
 * SharedPreferences, c their editor, d the signed-in user (app.user2.UserResponse) once known, e when it signed in;
 * the user's id and tokens are kept in the preferences, as the SDK's sign-in stores them.
 * sdk.AppContext2.session is the SDK's sign-in over that session: b its analytics (app.analytics2.AnalyticsTracker), e the
 * session; app.login2.ViafouraLoginCallback signs it in, signOut() signs it out, and notifyAuthChanged() tells the SDK's screens (USER_AUTH_CHANGE).
 */
class SessionHolder {
    private var sdk: OTPublishersHeadlessSDK? = null
    private var consentManager: Any? = null
    private var preferenceStore: PreferenceStore? = null
    private var sessionHandler: SessionHandler? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null

    constructor(sdk: OTPublishersHeadlessSDK, consentManager: Any?, preferenceStore: PreferenceStore, sessionHandler: SessionHandler) {
        this.sdk = sdk
        this.consentManager = consentManager
        this.preferenceStore = preferenceStore
        this.sessionHandler = sessionHandler
    }

    constructor(playerAnalyticsManager: PlayerAnalyticsManager, tveSessionRepository: TveSessionRepository, scope: CoroutineScope) {
        b = playerAnalyticsManager
        c = tveSessionRepository
        d = scope
    }

    constructor(preferences: SharedPreferences) {
        b = preferences
        c = preferences.edit()
    }

    constructor(analytics: Any?, session: SessionHolder) {
        b = analytics
        e = session
    }

    /** The session's user is signed in: it holds an auth token. */
    fun isSignedIn(): Boolean = !(b as SharedPreferences).getString("authToken", null).isNullOrEmpty()

    /** The signed-in user's id (a UUID string), or null. */
    fun userId(): String? = (b as SharedPreferences).getString("userUUID", null)

    /** The signed-in user's auth token, which signs the SDK's requests, or null. */
    fun token(): String? = (b as SharedPreferences).getString("authToken", null)

    /** Signs the SDK's session (e) out: its user and tokens go, and the SDK's screens hear of it. */
    fun signOut() {
        val session = e as SessionHolder
        (session.c as SharedPreferences.Editor).remove("userUUID").remove("authToken").remove("refreshToken").commit()
        session.d = null
        session.e = null
        notifyAuthChanged()
    }

    /** Applies the OneTrust choice for the measurement (performance) category: 1 given, 0 refused, -1 none made. */
    suspend fun applyConsent() {
        val consent = sdk!!.getConsentStatusForGroupId(PERFORMANCE_GROUP)
        (consentManager as ConsentManager).syncOneTrustConsent(consent)
    }

    companion object {
        /** OneTrust's standard performance-cookies category, which covers the measurement SDKs (Comscore, Parse.ly). */
        private const val PERFORMANCE_GROUP = "C0002"

        private var session: SessionHolder? = null

        /** Tells the SDK's screens that its session's user changed (USER_AUTH_CHANGE), as after a sign-in. */
        @JvmStatic
        fun notifyAuthChanged() {
            LocalBroadcastManager.getInstance(sdk.AppContext2.context).sendBroadcast(Intent("USER_AUTH_CHANGE"))
        }

        /** The comments SDK's session, on its preferences ("vf_session"). */
        @JvmStatic
        @Synchronized
        fun commentsSession(): SessionHolder = session ?: SessionHolder(sdk.AppContext2.context.getSharedPreferences("vf_session", Context.MODE_PRIVATE)).also { session = it }
    }
}

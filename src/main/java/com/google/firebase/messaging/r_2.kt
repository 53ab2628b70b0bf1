package com.google.firebase.messaging

import app.consent3.ConsentManager
import app.flow3.PreferenceStore
import app.player.PlayerAnalyticsManager
import app.session.TveSessionRepository
import app.sessionhandler.SessionHandler
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import kotlinx.coroutines.CoroutineScope

/**
 * The app's consent messenger (AppComponent2.createPushMessenger): once the OneTrust step is over,
 * J() hands the user's choice to the consent manager, which stores it and applies it to each use.
 * Built with the TV sign-in collaborators instead (ServiceProvider case 32), it holds that screen's
 * player manager (b), session repository (c), scope (d) and its running sign-in timeout job (e).
 */
class r_2 {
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

    /** Applies the OneTrust choice for the measurement (performance) category: 1 given, 0 refused, -1 none made. */
    suspend fun J() {
        val consent = sdk!!.getConsentStatusForGroupId(PERFORMANCE_GROUP)
        (consentManager as ConsentManager).syncOneTrustConsent(consent)
    }

    private companion object {
        /** OneTrust's standard performance-cookies category, which covers the measurement SDKs (Comscore, Parse.ly). */
        const val PERFORMANCE_GROUP = "C0002"
    }
}

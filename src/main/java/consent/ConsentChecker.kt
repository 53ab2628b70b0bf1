package consent

import app.sessionhandler.SessionHandler

/**
 * Whether the user is under the OneTrust consent regime: the OneTrust step has stored a consent
 * status ("ONE_TRUST_CONSENT": 1 given, 0 refused, -1 none made), so the settings offer the privacy
 * choices; otherwise they link the cookie notice (LegalViewModel).
 */
class ConsentChecker(private val sessionHandler: SessionHandler) {
    suspend fun check(): Boolean = sessionHandler.dataStore.getInt("ONE_TRUST_CONSENT") != null
}

package app.util2

/** The uses that the OneTrust consent is applied to, one by one (app.consent3.ConsentManager.syncOneTrustConsent). */
enum class OneTrustConsentType {
    COMSCORE,
}

package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import app.flow3.PreferenceStore
import app.sessionhandler.SessionHandler

/**
 * The article page's consent reader: measurementConsent() is the consent that the consent messenger (SessionHolder.applyConsent, through
 * app.consent3.ConsentManager) stored for the measurement SDKs: "0" refused, "" otherwise, null
 * before any choice was applied.
 */
class b_2(
    private val sessionHandler: SessionHandler,
    private val preferenceStore: PreferenceStore,
) {
    suspend fun measurementConsent(): String? = preferenceStore.getString("COMSCORE_CONSENT")
}

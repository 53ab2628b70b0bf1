/*
 * Stores a consent value and, unless remote config disables comScore, passes it to the comScore
 * publisher configuration as a persistent label and then sends a hidden event. The integer
 * OneTrust path maps its value to a string, runs it through that same path for each consent type,
 * and then stores the integer.
 */
package app.consent3

import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.util2.OneTrustConsentType
import com.comscore.Analytics

class ConsentManager(
    private val appConfigLoader: RemoteConfigManager,
    private val preferenceDataStore: PreferenceStore
)  {

    suspend fun applyConsent(consent: String) {
        // The preference is saved before the disabled check, so it is kept even when nothing
        // reaches the SDK.
        preferenceDataStore.setString("COMSCORE_CONSENT", consent)
        if (appConfigLoader.isComscoreDisabled()) {
            return
        }

        val identifier = appConfigLoader.appConfigRepository.remoteConfig.getString("comscore_publisher_id")
        Analytics.getConfiguration()
            .getPublisherConfiguration(identifier).let { publisherConfiguration ->
                publisherConfiguration?.setPersistentLabel("cs_ucfr", consent)
                Analytics.notifyHiddenEvent()
            }
    }

    suspend fun syncOneTrustConsent(consent: Int) {
        OneTrustConsentType.entries.forEach { consentType ->
            when (consentType) {
                // Only 0 maps to "0"; every other integer maps to an empty string.
                OneTrustConsentType.COMSCORE -> applyConsent(if (consent == 0) "0" else "")
            }
        }

        // This is written only after applyConsent returns, so an exception there leaves the
        // previously stored integer in place.
        preferenceDataStore.setInt("ONE_TRUST_CONSENT", consent)
    }
}

package app.velledex

import android.content.Context
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Parse.ly analytics initializer.
 * 
 * Configures and initializes Parse.ly SDK:
 * - Checks if Parse.ly is disabled via Remote Config
 * - Verifies OneTrust consent status
 * - Retrieves site ID from Remote Config
 * - Initializes Parse.ly tracker
 * 
 * Features:
 * - Consent-aware initialization
 * - Remote Config controlled enablement
 * - Error handling
 *
 * @param context Application context
 * @param preferenceDataStore Preferences storage for consent
 * @param appConfigLoader Remote Config manager
 */
class VelledexStarter(
    val context: Context,
    private val preferenceDataStore: PreferenceStore,
    private val appConfigLoader: RemoteConfigManager
) {

    /**
     * Initializes Parse.ly SDK if conditions are met.
     * 
     * Initialization requirements:
     * - Parse.ly not disabled in Remote Config
     * - OneTrust consent granted (value = 1)
     */
    suspend fun initialize() {
        try {
            val storedValue = preferenceDataStore.getInt("ONE_TRUST_CONSENT")
            // The Remote Config switch is checked before consent, so disabling always wins
            // regardless of stored consent.
            val shouldDisable = appConfigLoader.isVelledexDisabled()
            if(shouldDisable){
                AppLogger.instance.info("Parse.ly SDK is disabled via Remote Config")
                return
            }
            // Only a missing value stops here. A stored value other than 1 continues and is
            // ignored inside VelledexInitStep.
            if (storedValue == null) {
                AppLogger.instance.info("Parse.ly: Initialized failed consent to not granted")
                return
            }
            val siteId = appConfigLoader.appConfigRepository.remoteConfig.getString("velledex_site_id")
            // Tracker construction and the holder write run on the main dispatcher.
            withContext(Dispatchers.Main) {
                VelledexInitStep(step = storedValue, siteId = siteId, starter = this@VelledexStarter).invoke()
            }
        }catch (e: Exception) {
            // Exceptions, including the reinitialization error, are logged and not rethrown to the
            // caller.
            AppLogger.instance.error("Parse.ly: ${e.message}")
        }
    }
}

package app.comscore

import android.content.Context
import app.config.AppConfig
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore

/**
 * Configure Comscore.
 */
class ComscoreSetup(
    val context: Context,
    val appConfig: AppConfig?,
    val preferenceDataStore: PreferenceStore,
    val appConfigLoader: RemoteConfigManager,
) : ComscoreManager

/*
 * Holds one FeatureManagerDelegate for the whole process, along with the Application it was built
 * with, and sends feature lookups straight to that delegate. init must run before any member other
 * than isInitialized; until then the lateinit fields throw UninitializedPropertyAccessException.
 */
package com.cylara.featureflags

import android.app.Application
import android.content.Intent
import com.cylara.featureflags.ui.FeatureOverrideSettingsActivity

/**
 * Holds the app's feature manager; init runs once at start-up.
 */
object ConfigManager {
    enum class CustomData { ZIP_CODE }

    lateinit var featureManagerDelegate: FeatureManagerDelegate
        private set

    private lateinit var application: Application

    /**
     * Checks only the delegate. It becomes true once init assigns it, and a second init replaces
     * it.
     */
    val isInitialized: Boolean get() = ::featureManagerDelegate.isInitialized

    fun init(
        application: Application,
        isDebug: Boolean,
        appVersion: String,
        supportedFeatures: List<Feature<*>>,
        vararg remoteConfigProviders: RemoteConfigProvider
    ) {
        this.application = application
        // supportedFeatures is set on the delegate inside also, right after construction and
        // before init returns.
        featureManagerDelegate = FeatureManagerDelegate(application, isDebug, appVersion, *remoteConfigProviders).also {
            it.supportedFeatures = supportedFeatures
        }
    }

    /** Opens the override screen of the feature with this key. */
    fun openOverrideSettings(key: String) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
        // context rather than from an Activity.
        application.startActivity(
            Intent(application, FeatureOverrideSettingsActivity::class.java)
                .putExtra("feature_key", key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun getFeatureValue(feature: Feature<*>): Any? = featureManagerDelegate.getFeatureValue(feature)

    fun getActiveBooleanFlags(): String = featureManagerDelegate.getActiveBooleanFlags()
}

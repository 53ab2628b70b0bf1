package com.cylara.featureflags

import android.app.Application

/**
 * Holds the app's feature manager; init runs once at start-up.
 */
object ConfigManager {
    enum class CustomData { ZIP_CODE }

    lateinit var featureManagerDelegate: FeatureManagerDelegate
        private set

    val isInitialized: Boolean get() = ::featureManagerDelegate.isInitialized

    fun init(
        application: Application,
        isDebug: Boolean,
        appVersion: String,
        supportedFeatures: List<Feature<*>>,
        vararg remoteConfigProviders: RemoteConfigProvider
    ) {
        featureManagerDelegate = FeatureManagerDelegate(application, isDebug, appVersion, *remoteConfigProviders).also {
            it.supportedFeatures = supportedFeatures
        }
    }

    fun getFeatureValue(feature: Feature<*>): Any? = featureManagerDelegate.getFeatureValue(feature)

    fun getActiveBooleanFlags(): String = featureManagerDelegate.getActiveBooleanFlags()
}

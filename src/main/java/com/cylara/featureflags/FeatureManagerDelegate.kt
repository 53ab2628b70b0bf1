/*
 * Combines several FeatureManager sources into one and asks them in a fixed order. When no source
 * has the feature, or the chosen source returns null, each feature's fallbackState is used. In
 * debug builds a local runtime override source comes first, so it wins over the remote sources.
 * The remote sources follow, one for each provider with a non-blank apiKey. supportedFeatures must
 * be assigned before getActiveBooleanFlags is called, and the debug view groups every source's
 * editor under one category per feature.
 */
package com.cylara.featureflags

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import com.cylara.featureflags.utils.Logger

class FeatureManagerDelegate(
    private val application: Application,
    private val isDebug: Boolean,
    appVersion: String,
    private vararg val remoteConfigProviders: RemoteConfigProvider
    ) :
    FeatureManager {
        private val remoteFeatureManager = RemoteFeatureManager(application, appVersion)
        /**
         * Order matters because getFeatureValue takes the first provider that reports the feature.
         * The runtime override, added only when isDebug is true, therefore sits ahead of the
         * remote managers.
         */
        private val providers: List<FeatureManager> = mutableListOf<FeatureManager>().apply {
            if (isDebug) {
                add(RuntimeFeatureManager(application))
            }
            // Providers with a blank apiKey are skipped rather than built. A provider type that
            // factory does not handle makes it throw while this property is initialised.
            remoteConfigProviders.filter { it.apiKey.isNotBlank() }.forEach {
                add(remoteFeatureManager.factory(it))
            }
        }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * getActiveBooleanFlags would hit.
     */
    lateinit var supportedFeatures: List<Feature<*>>

    internal fun getActiveBooleanFlags(): String {
        val builder = StringBuilder("")
        // Collects the keys whose resolved value is Boolean true, separated by commas. For
        // features a and b true and c false the result is "a,b"; with no true flags it is an empty
        // string.
        supportedFeatures.forEach { feature ->
            if ((getFeatureValue(feature) as? Boolean) == true) {
                if (builder.isNotEmpty()) {
                    builder.append(',')
                }
                builder.append(feature.key)
            }
        }
        return builder.toString()
    }

    override fun getFeatureValue(feature: Feature<*>) =
        providers.firstOrNull { it.hasFeature(feature) }?.getFeatureValue(feature)
            ?: feature.fallbackState

    override fun hasFeature(feature: Feature<*>): Boolean = providers.any { it.hasFeature(feature) }

    override fun initFeatureDebugView(
        context: Context,
        preferenceGroup: PreferenceGroup,
        feature: Feature<*>
    ) {
        val category = PreferenceCategory(context).apply {
            title = feature.title
            preferenceGroup.addPreference(this)
        }

        providers.forEach {
            Logger.d("FeatureFlagLibrary", "provider: $it")
            it.initFeatureDebugView(context, category, feature)
        }
    }
}

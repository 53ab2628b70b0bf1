/*
 * Connects feature flags to the LaunchDarkly Android SDK. Construction starts an LDClient for a
 * newly generated user key tagged with the app version, then records which flags have a value.
 * getFeatureValue picks the variation call from the fallback's type, and hasFeature checks the
 * recorded keys; initFeatureDebugView uses both to show the server value.
 */
package com.cylara.featureflags.remoteFeatureManager

import android.app.Application
import android.content.Context

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup

import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.LDValueType
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.cylara.featureflags.ConfigManager
import com.cylara.featureflags.Feature
import com.cylara.featureflags.FeatureJson
import com.cylara.featureflags.FeatureManager
import com.cylara.featureflags.R

import java.util.UUID

class LaunchDarklyFeatureManager(
    application: Application,
    key: String?,
    private val appVersion: String
) : FeatureManager {

    /**
     * Each instance generates a new random key, so each manager evaluates flags as a new context.
     */
    private val user = UUID.randomUUID().toString()
    private var flags: List<String> = emptyList()
    private var client: LDClient

    init {
        // The final argument is how many seconds init may wait for flag values; updateFlags then
        // reads whatever the client holds.
        client = LDClient.init(
            application,
            LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
                .mobileKey(key)
                .build(),
            LDContext.builder(user).set("app-version", appVersion).build(),
            5
        )

        updateFlags()
    }

    private val customDataKeys = mapOf(ConfigManager.CustomData.ZIP_CODE to "zip-code")

    private fun updateFlags() {
        // Flags with a null key or a NULL-typed value are dropped, so hasFeature is false for
        // them.
        flags = client.allFlags().map { flag ->
            flag.key.takeIf { key -> key != null && flag.value.type != LDValueType.NULL }
        }.filterNotNull()
    }

    /**
     * The fallback acts as both type selector and default: vodBufferMsDebug's fallback 3000 is an
     * Int, so intVariation runs and yields 3000 when the flag is absent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getFeatureValue(feature: Feature<*>): Any = when (feature.fallbackState) {
        is String -> client.stringVariation(feature.key, feature.fallbackState)
        is Boolean -> client.boolVariation(feature.key, feature.fallbackState)
        is Double -> client.doubleVariation(feature.key, feature.fallbackState.toDouble())
        is Int -> client.intVariation(feature.key, feature.fallbackState.toInt())

        is FeatureJson<*> -> {
            // The JSON fallback is turned into a string and parsed as the default, and the result
            // keeps the fallback's deserializeType.
            FeatureJson(
                feature.fallbackState.deserializeType,
                client.jsonValueVariation(feature.key, LDValue.parse(feature.fallbackState.toString())).toJsonString()
            )
        }

        else -> throw UnsupportedOperationException("Unsupported data type")
    }

    override fun hasFeature(feature: Feature<*>) = flags.contains(feature.key)

    override fun initFeatureDebugView(
        context: Context,
        preferenceGroup: PreferenceGroup,
        feature: Feature<*>
    ) {
        val category = PreferenceCategory(context).apply {
            title = context.getString(R.string.launch_darkly)
        }
        // The category is added to the group before it gets its child, so the child joins the same
        // hierarchy.
        preferenceGroup.addPreference(category)

        val serverValue = Preference(context).apply {
            summary = when {
                hasFeature(feature) -> getFeatureValue(feature).toString()
                else -> context.getString(R.string.no_server_value)
            }
        }
        category.addPreference(serverValue)
    }

    private companion object
}

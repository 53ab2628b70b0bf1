package com.cylara.featureflags

import android.content.Context
import androidx.preference.PreferenceGroup

/**
 * A feature flag: its key, the title shown on the debug screens, and the value used when no
 * provider has the flag. The fallback's type is the flag's type.
 */
class Feature<T>(val key: String, val title: String, val fallbackState: T)

/**
 * A JSON flag value: the raw JSON text and the type it deserializes to.
 */
class FeatureJson<T>(val deserializeType: Class<T>, private val json: String) {
    override fun toString(): String = json
}

interface FeatureManager {
    fun getFeatureValue(feature: Feature<*>): Any?
    fun hasFeature(feature: Feature<*>): Boolean
    fun initFeatureDebugView(context: Context, preferenceGroup: PreferenceGroup, feature: Feature<*>)
}

/**
 * A remote flag service the app has a key for.
 */
sealed interface RemoteConfigProvider {
    val apiKey: String
}

class LaunchDarkly(override val apiKey: String) : RemoteConfigProvider

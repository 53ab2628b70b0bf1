/*
 * Lists every supported feature with its current value. The list is rebuilt on each resume, so
 * values changed elsewhere show when the user returns. Tapping an entry passes that feature's key
 * to ConfigManager.openOverrideSettings.
 */
package com.cylara.featureflags.ui

import androidx.preference.Preference
import androidx.preference.PreferenceCategory

import com.cylara.featureflags.ConfigManager
import com.cylara.featureflags.R
import com.cylara.featureflags.utils.Logger

open class FeatureSettingsFragment : FeatureSettingsBaseFragment() {
    private fun updateFeatureSettingsUI() {
        val category =
            preferenceScreen.findPreference<PreferenceCategory>(
                getString(R.string.pref_key_features_category)
            )
                ?: return

        // Clears earlier entries so a repeated resume does not duplicate them.
        category.removeAll()

        val delegate = ConfigManager.featureManagerDelegate
        for (feature in delegate.supportedFeatures) {
            Preference(category.context).apply {
                title = feature.title
                key = feature.key
                Logger.d(
                    "FeatureFlagLibrary",
                    "feature.title :" + delegate.getFeatureValue(feature)
                )
                summary = delegate.getFeatureValue(feature).toString()
                // The preference is added before the click listener is set, because
                // setOnPreferenceClickListener is chained onto the result of apply.
                category.addPreference(this)
            }.setOnPreferenceClickListener {
                ConfigManager.openOverrideSettings(feature.key)
                true
            }
        }
    }

    override fun findPreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.feature_preferences, rootKey)
    }

    override fun onResume() {
        super.onResume()
        updateFeatureSettingsUI()
    }
}

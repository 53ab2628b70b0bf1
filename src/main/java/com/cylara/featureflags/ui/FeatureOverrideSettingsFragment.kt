/*
 * Shows one feature's detail screen. newInstance stores the feature key in the fragment arguments,
 * and findPreferences loads the base layout, looks that key up among the delegate's supported
 * features, and lets the delegate add its debug view to the screen.
 */
package com.cylara.featureflags.ui

import android.os.Bundle

import com.cylara.featureflags.ConfigManager
import com.cylara.featureflags.R

open class FeatureOverrideSettingsFragment : FeatureSettingsBaseFragment() {
    companion object {
        /**
         * Returns a new instance of this fragment for the feature with the
         * given key.
         */
        internal fun newInstance(key: String?): FeatureOverrideSettingsFragment {
            val fragment = FeatureOverrideSettingsFragment()
            val args = Bundle()
            args.putString("feature_key", key)
            fragment.arguments = args
            return fragment
        }
    }

    override fun findPreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.feature_override_preferences, rootKey)

        // If the key is missing or null, the screen keeps only the XML preferences.
        val featureKey = arguments?.get("feature_key") ?: return
        // If no supported feature has this key, the method returns and nothing is added.
        val feature = ConfigManager.featureManagerDelegate.supportedFeatures.find { feature ->
            feature.key == featureKey
        } ?: return

        ConfigManager.featureManagerDelegate.initFeatureDebugView(
            requireContext(),
            preferenceScreen,
            feature
        )
    }
}

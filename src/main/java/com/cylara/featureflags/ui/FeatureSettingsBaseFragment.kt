package com.cylara.featureflags.ui

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/**
 * Base of the feature-flag screens: each finds its own preferences.
 */
abstract class FeatureSettingsBaseFragment : PreferenceFragmentCompat() {
    abstract fun findPreferences(rootKey: String?)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        findPreferences(rootKey)
    }
}

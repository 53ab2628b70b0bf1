package com.cylara.featureflags.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the override screen of the feature whose key the "feature_key" extra names.
 */
class FeatureOverrideSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FeatureOverrideSettingsFragment.newInstance(intent.getStringExtra("feature_key")))
                .commitNow()
        }
    }
}

package com.cylara.activities

import android.widget.FrameLayout
import com.cylara.R
import com.cylara.featureflags.ui.FeatureSettingsFragment
import com.cylara.settings.GeneralSettingsFragment
import com.cylara.settings.SettingType

/**
 * Hosts the settings screen named by the "settingType" extra (a SettingType ordinal); the general
 * settings when none is given.
 */
class SettingsActivity : BaseActivity() {
    override fun setContentView() {
        setContentView(FrameLayout(this).apply { id = R.id.main_content })
        val type = SettingType.values().getOrNull(intent.getIntExtra("settingType", SettingType.GENERAL_SETTINGS.ordinal))
        val fragment = when (type) {
            SettingType.GENERAL_SETTINGS -> GeneralSettingsFragment()
            SettingType.FEATURE_SETTINGS -> FeatureSettingsFragment()
            // The debug screen is not part of this build.
            else -> null
        }
        if (fragment == null) {
            finish()
        } else if (supportFragmentManager.findFragmentById(R.id.main_content) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment).commitNow()
        }
    }
}

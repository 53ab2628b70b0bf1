package com.cylara.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.cylara.injection.AppModule
import de.greenrobot.event.EventBus

/**
 * Base of the settings screens: finds the screen's preferences, then sets up their clicks; bus
 * events reach the screen while it is started.
 */
abstract class SettingsFragment : PreferenceFragmentCompat() {
    protected val eventBus: EventBus get() = AppModule.eventBus

    abstract fun findPreferences(rootKey: String?)

    abstract fun setupClicks()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        findPreferences(rootKey)
        setupClicks()
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        eventBus.unregister(this)
        super.onStop()
    }
}

/** The settings screens SettingsActivity shows. */
enum class SettingType {
    GENERAL_SETTINGS,
    DEBUG_SETTINGS,
    FEATURE_SETTINGS,
}

/*
 * Opens `SettingsActivity` under Robolectric after the host has been started, and checks what
 * clicks on its preferences do. A hidden sequence of taps sets the `enable_debug` flag in
 * `AppModule.sharedPreferences`; the debug entry reopens `SettingsActivity` for debug settings;
 * and the "nielsen" entry starts its own activity. Each test leaves the flag unset when it ends.
 */
package com.cylara

import android.content.Intent
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import com.cylara.activities.SettingsActivity
import com.cylara.analytics.NielsenActivity
import com.cylara.injection.AppModule
import com.cylara.settings.SettingType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GeneralSettingsTest {
    @Before
    fun startHost() = OlderScreensHost.start()

    @After
    fun resetDebugToggle() {
        AppModule.sharedPreferences.edit().remove("enable_debug").commit()
    }

    private fun openSettings(): Pair<SettingsActivity, PreferenceFragmentCompat> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, Intent(context, SettingsActivity::class.java)).setup().get()
        // The preference fragment sits in `main_content`, where the `findPreference` lookups are
        // made.
        return activity to activity.supportFragmentManager.findFragmentById(R.id.main_content) as PreferenceFragmentCompat
    }

    @Test
    fun fiveTapsOnVersionAndBuildTurnTheDebugSettingsOn() {
        val (_, settings) = openSettings()
        val version = settings.findPreference<Preference>("version")!!
        val build = settings.findPreference<Preference>("build")!!
        repeat(5) { version.performClick() }
        // Five taps on version, then four on build, are not yet enough; the fifth build tap sets
        // the flag and shows a toast.
        repeat(4) { build.performClick() }
        assertEquals(false, AppModule.sharedPreferences.getBoolean("enable_debug", false))
        build.performClick()
        assertEquals(true, AppModule.sharedPreferences.getBoolean("enable_debug", false))
        assertEquals("Debug settings enabled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDebugSettingsEntryOpensTheDebugSettings() {
        AppModule.sharedPreferences.edit().putBoolean("enable_debug", true).commit()
        val (activity, settings) = openSettings()
        settings.findPreference<Preference>("launch_debug")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        // The screen kind travels as the `SettingType` ordinal; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(SettingType.DEBUG_SETTINGS.ordinal, started.getIntExtra("settingType", -1))
    }

    @Test
    fun tappingNielsenOpensTheNielsenPage() {
        val (activity, settings) = openSettings()
        settings.findPreference<Preference>("nielsen")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NielsenActivity::class.java.name, started.component!!.className)
    }
}

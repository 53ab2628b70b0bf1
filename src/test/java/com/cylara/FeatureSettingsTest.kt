/*
 * Opens the feature-flag list the way a user does: general settings with the debug switch on, then
 * the intent of the feature_flags preference in a second SettingsActivity. From there it opens a
 * flag's override screen from the started activity that the shadow application records. The tests
 * check titles and summaries in the list. In a debuggable app, they also check that turning on a
 * local override and its value changes the list's summary once the list's activity is restarted.
 * forgetSettings removes the debug switch and clears the runtime flag preferences, so nothing
 * carries into the next test.
 */
package com.cylara

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.test.core.app.ApplicationProvider
import com.cylara.activities.SettingsActivity
import com.cylara.featureflags.ui.FeatureOverrideSettingsActivity
import com.cylara.injection.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FeatureSettingsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun forgetSettings() {
        AppModule.sharedPreferences.edit().remove("enable_debug").commit()
        context.getSharedPreferences("RuntimeFeatureFlags", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /**
     * Builds the activity for intent and returns its only PreferenceFragmentCompat; single()
     * throws if there is none or more than one.
     */
    private fun screenOf(intent: Intent, activity: Class<out androidx.fragment.app.FragmentActivity>) =
        Robolectric.buildActivity(activity, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()

    /** From the general settings with the debug settings on, taps "Feature flags": the flags' screen. */
    private fun openFeatureFlags(): Pair<ActivityController<SettingsActivity>, PreferenceFragmentCompat> {
        OlderScreensHost.start()
        // Set before SettingsActivity is built, so the general screen reads it; forgetSettings
        // removes it again.
        AppModule.sharedPreferences.edit().putBoolean("enable_debug", true).commit()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(context, SettingsActivity::class.java)).setup().get()
        val general = settings.supportFragmentManager.findFragmentById(R.id.main_content) as PreferenceFragmentCompat
        // The flags screen is reached through the preference's own intent, not by naming the
        // screen directly.
        val intent = general.findPreference<Preference>("feature_flags")!!.intent!!
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        // The controller is returned so a test can take the list's activity through its lifecycle.
        return controller to controller.get().supportFragmentManager.findFragmentById(R.id.main_content) as PreferenceFragmentCompat
    }

    private fun openOverride(flags: PreferenceFragmentCompat, key: String): PreferenceFragmentCompat {
        flags.findPreference<Preference>(key)!!.performClick()
        // Robolectric only records the started activity, so the test builds the override screen
        // itself from the recorded intent.
        val started = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(FeatureOverrideSettingsActivity::class.java.name, started.component!!.className)
        return screenOf(started, FeatureOverrideSettingsActivity::class.java)
    }

    @Test
    fun featureFlagsListTheAppsFlagsAndATapOpensTheFlagsOverrideScreen() {
        val (_, flags) = openFeatureFlags()
        val userLogin = flags.findPreference<Preference>("user-login")!!
        assertEquals("User Login", userLogin.title)
        // The summary shows the flag's current value as text.
        assertEquals("false", userLogin.summary)
        assertEquals("3000", flags.findPreference<Preference>("debug-vod-buffer-ms")!!.summary)

        val override = openOverride(flags, "user-login")
        assertEquals("User Login", override.preferenceScreen.getPreference(0).title)
    }

    @Test
    fun inADebugBuildALocalOverrideWinsAndTheListShowsItOnReturn() {
        // This test needs a debuggable app; the flag is set on the shared applicationInfo and
        // restored in finally for the other tests.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        try {
            val (controller, flags) = openFeatureFlags()
            val override = openOverride(flags, "user-login")
            // The path is screen, then the flag's category, then the local override category,
            // whose first two switches are enable and value.
            val category = override.preferenceScreen.getPreference(0) as PreferenceCategory
            val local = category.getPreference(0) as PreferenceCategory
            assertEquals("Local override", local.title)
            val (enable, value) = (local.getPreference(0) as SwitchPreference) to (local.getPreference(1) as SwitchPreference)
            // The value switch stays disabled until the override is enabled.
            assertEquals(false, value.isEnabled)
            enable.performClick()
            assertEquals(true, value.isEnabled)
            value.performClick()
            // The list is read only after its activity has gone through pause, stop, restart,
            // start and resume.
            controller.pause().stop().restart().start().resume()
            assertEquals("true", flags.findPreference<Preference>("user-login")!!.summary)

            // Turning the override off again brings the summary back to the flag's own value,
            // false.
            enable.performClick()
            controller.pause().stop().restart().start().resume()
            assertEquals("false", flags.findPreference<Preference>("user-login")!!.summary)
        } finally {
            context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        }
    }
}

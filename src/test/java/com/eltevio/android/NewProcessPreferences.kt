package com.eltevio.android

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts with a new preference store for the app (app.flow3's `Context.dataStore`, one
 * DataStore a process), as a new process of the app does. Robolectric runs every test in one process
 * and drops the main thread's pending work as a test ends, so an edit whose change was waiting to run
 * on the main thread (its caller's) held the store, and every later test's write to it never
 * returned. The new store is handed to the app's delegate at once, so that work left from an earlier
 * test, which asks for it with that test's context, gets the same store; its file is in the test's
 * own directory, looked up at its first use.
 */
class NewProcessPreferences : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val delegate = Class.forName("app.flow3.AppPreferencesKt").getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
        val store = PreferenceDataStoreFactory.create { RuntimeEnvironment.getTempDirectory().createIfNotExists("datastore").resolve("app_prefs.preferences_pb").toFile() }
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, store)
    }
}

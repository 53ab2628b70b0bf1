package com.eltevio.android

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test starts with the app's preference store (app.flow3's `Context.dataStore`, one DataStore a
 * process) made again for its own files, as a new process of the app does. Robolectric runs every
 * test in one process and drops the main thread's pending work as a test ends, so an edit whose
 * change was waiting to run on the main thread (its caller's) held the store, and every later
 * test's write to it never returned.
 */
class NewProcessPreferences : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val delegate = Class.forName("app.flow3.AppPreferencesKt").getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    }
}

package com.eltevio.android.start

import com.eltevio.android.EltevioApplication
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * The app as the start runner hosts it: Android creates the manifest's content providers before the
 * application's onCreate, which Robolectric doesn't do, so Firebase's init provider is set up here
 * first, as the system would.
 */
open class StartApplication : EltevioApplication() {
    override fun onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.eltevio.android.firebaseinitprovider")
        firebaseStarted()
        super.onCreate()
    }

    /** Firebase has started and the application's own start comes next (the start run hands Remote Config its values here). */
    protected open fun firebaseStarted() {}
}

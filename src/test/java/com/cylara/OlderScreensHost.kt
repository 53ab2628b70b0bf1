package com.cylara

import android.content.Context
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * What Android does before the older screens run: Firebase set up from the app's configuration, and
 * the manifest's startup provider (which builds AppModule) started, on a device that has a WebView.
 */
object OlderScreensHost {
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (FirebaseApp.getApps(context).isEmpty()) {
            // Firebase's session reporting needs its settings server and binds its own service,
            // neither of which a test has: it is off here, as the app's metadata can say.
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.apply {
                metaData = (metaData ?: android.os.Bundle()).apply { putBoolean("firebase_sessions_enabled", false) }
            }
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("AIzaSy00000000000000000000000000000000").setProjectId("older-screens-test").build()
            )
        }
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.eltevio.android.androidx-startup")
    }
}

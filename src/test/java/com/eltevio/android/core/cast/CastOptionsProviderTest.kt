/*
 * Checks the cast options provider that the manifest names. The test reads the class name from the
 * application's metadata and builds the provider with its no-argument constructor. It sets the
 * receiver id, then checks the returned options: receiver id, expanded controller activity, the
 * notification's target activity and its action list. Finally it checks that the expanded controls
 * activity is declared.
 */
package com.eltevio.android.core.cast

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import castoptions.CastAppConfig
import com.eltevio.android.core.cast.castuiwrappers.ExpandedControlsActivity
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {

    @Test
    fun manifestProviderCastsToTheConfiguredReceiverAndOpensExpandedControls() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The cast framework finds the provider through this manifest entry.
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        // The !! throws if the metadata entry is missing, and Class.forName throws if the named
        // class doesn't exist.
        val provider = Class.forName(meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!)
            .getDeclaredConstructor().newInstance() as OptionsProvider
        // Set before getCastOptions, which the test expects to read it.
        CastAppConfig.receiverAppId = "A1B2C3D4"

        val options = provider.getCastOptions(app)

        assertEquals("A1B2C3D4", options.receiverApplicationId)
        val media = options.castMediaOptions!!
        assertEquals(ExpandedControlsActivity::class.java.name, media.expandedControllerActivityClassName)
        val notification = media.notificationOptions!!
        assertEquals(ExpandedControlsActivity::class.java.name, notification.targetActivityClassName)
        // List equality, so the actions' order counts too.
        assertEquals(
            listOf(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_STOP_CASTING),
            notification.actions,
        )
        // The expanded controls screen the options name is declared for the host.
        app.packageManager.getActivityInfo(ComponentName(app, ExpandedControlsActivity::class.java), 0)
    }
}

/*
 * Checks how StartApplication starts under Robolectric. The app is in the foreground, and an
 * Airship deep link handed to the listener comes out as a Deeplink in the notification manager's
 * state. With no network, Adobe's MobileCore ends up started with this application and the app's
 * id.
 */
package com.eltevio.android

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.notification.Deeplink
import com.adobe.marketing.mobile.MobileCore
import com.eltevio.android.start.StartApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class EltevioApplicationTest {

    @Test
    fun theAppStartsThroughItsGraphStartsAdobeOfflineAndHandsAirshipDeepLinksToThePushManager() {
        val app = ApplicationProvider.getApplicationContext<StartApplication>()
        assertTrue(app.appLifecycleManager.inForeground)

        // Calls the listener directly, as Airship would call it for an opened link.
        app.notificationManager.airshipManager.deepLinkListener!!("eltevio://watch")

        // Waits for the first non-null state; after 5 seconds withTimeout throws and the test
        // fails.
        val event = runBlocking { withTimeout(5_000) { app.notificationManager.state.first { it != null } } }
        assertEquals(Deeplink("eltevio://watch"), event)

        // Offline the remote config's fetch fails (at once, or after its connection timeout), and the analytics libraries start on its defaults: Adobe's with the app's id.
        val end = System.currentTimeMillis() + 90_000
        // Polls for up to 90 seconds, idling the main looper every 20 ms, since this start follows
        // the config fetch's failure.
        while (MobileCore.application !== app && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertSame(app, MobileCore.application)
        assertEquals(app.getString(R.string.adobe_app_id), MobileCore.appId)
    }
}

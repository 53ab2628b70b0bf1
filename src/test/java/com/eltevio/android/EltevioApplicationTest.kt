package com.eltevio.android

import androidx.test.core.app.ApplicationProvider
import app.notification.Deeplink
import com.eltevio.android.start.StartApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class EltevioApplicationTest {

    @Test
    fun theAppStartsThroughItsGraphAndHandsAirshipDeepLinksToThePushManager() {
        val app = ApplicationProvider.getApplicationContext<StartApplication>()
        assertTrue(app.appLifecycleManager.inForeground)

        app.notificationManager.airshipManager.deepLinkListener!!("eltevio://watch")

        val event = runBlocking { withTimeout(5_000) { app.notificationManager.state.first { it != null } } }
        assertEquals(Deeplink("eltevio://watch"), event)
    }
}

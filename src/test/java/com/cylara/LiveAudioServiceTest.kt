package com.cylara

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cylara.composables.listentab.ui.models.Stream
import com.cylara.injection.AppModule
import com.cylara.utils.LiveAudioService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * comScore's streaming measurement, which the analytics start once an older screen has been in the
 * foreground, needs its native library, which the JVM can't load: this test runs in a sandbox of its
 * own (native graphics), where no older screen has started it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveAudioServiceTest {
    @Before
    fun startHost() = OlderScreensHost.start()

    @After
    fun forgetStream() {
        AppModule.modelStore.liveStream = null
    }

    @Test
    fun playFromTheNotificationStartsTheStationAndStopEndsIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppModule.modelStore.liveStream = Stream(station = "City Radio", streamUrl = "https://stream.example/live.m3u8")
        val play = Intent(context, LiveAudioService::class.java).setAction(LiveAudioService.ACTION_PLAY)
        val service = Robolectric.buildService(LiveAudioService::class.java, play).create().startCommand(0, 1)
        val notification = shadowOf(service.get()).lastForegroundNotification!!

        assertEquals("City Radio", notification.extras.getString(Notification.EXTRA_TITLE))
        val app = shadowOf(context as android.app.Application)
        assertTrue(generateSequence { app.nextStartedService }.any { it.component?.className == LiveAudioService::class.java.name })

        service.get().onStartCommand(Intent(context, LiveAudioService::class.java).setAction(LiveAudioService.ACTION_STOP), 0, 2)
        assertTrue(shadowOf(service.get()).isForegroundStopped)
        service.destroy()
    }
}

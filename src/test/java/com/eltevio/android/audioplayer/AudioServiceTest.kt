package com.eltevio.android.audioplayer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.time.Duration
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class AudioServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val component = ComponentName(context, AudioService::class.java)
    private val service = Robolectric.buildService(AudioService::class.java).create()
    private var controller: MediaController? = null

    @After
    fun tearDown() {
        controller?.release()
        service.destroy()
    }

    /** Two seconds of a 440 Hz tone as 16-bit mono PCM WAV: the station's stream for the test. */
    private fun tone(): File {
        val rate = 8000
        val pcm = ByteArrayOutputStream()
        repeat(rate * 2) { i ->
            val s = (sin(2 * Math.PI * 440 * i / rate) * 8000).toInt()
            pcm.write(s and 0xff); pcm.write((s shr 8) and 0xff)
        }
        val file = File.createTempFile("station", ".wav")
        DataOutputStream(file.outputStream()).use { out ->
            fun le32(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun le16(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            out.writeBytes("RIFF"); le32(36 + pcm.size()); out.writeBytes("WAVEfmt ")
            le32(16); le16(1); le16(1); le32(rate); le32(rate * 2); le16(2); le16(16)
            out.writeBytes("data"); le32(pcm.size()); pcm.writeTo(out)
        }
        return file
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        // The player runs on its own thread: idle the main looper in clock steps, a bounded number of times.
        repeat(1000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        check(condition()) { "timed out waiting for $what" }
    }

    /** Connects a media controller to the service the way the app's audio controller does. */
    private fun connect(): MediaController {
        shadowOf(context.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter(MediaSessionService.SERVICE_INTERFACE))
        }
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .setComponentNameAndServiceForBindService(
                component,
                service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
            )
        val future = MediaController.Builder(context, androidx.media3.session.SessionToken(context, component)).buildAsync()
        idleUntil("controller connection") { future.isDone }
        return future.get().also { controller = it }
    }

    @Test
    fun stationPlaysThroughTheSessionAndTheStopCommandEndsTheService() {
        val controller = connect()
        controller.setMediaItem(
            MediaItem.Builder().setMediaId("station-1").setUri(tone().toURI().toString())
                .setMediaMetadata(MediaMetadata.Builder().setTitle("Morning news").setArtist("Example Radio").build())
                .build()
        )
        controller.prepare()
        controller.play()
        idleUntil("playback") { controller.isPlaying }
        assertEquals("Morning news", controller.mediaMetadata.title.toString())

        val result = controller.sendCustomCommand(
            SessionCommand("com.eltevio.android.audioplayer.action.STOP_SELF", Bundle.EMPTY),
            Bundle.EMPTY,
        )
        idleUntil("stop command") { result.isDone }
        assertEquals(SessionResult.RESULT_SUCCESS, result.get().resultCode)
        idleUntil("pause") { !controller.isPlaying }
        assertFalse(controller.playWhenReady)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }
}

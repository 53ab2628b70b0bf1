/*
 * Tests AudioService through a media3 MediaController. Robolectric creates the service for each
 * test, and connect hands it over, then builds a controller from a session token for its
 * component. The test plays a generated tone as a station and checks its title. It then sends the
 * custom stop command and checks that the player paused and the service stopped itself. tearDown
 * releases the controller before the service is destroyed.
 */
package com.eltevio.android.audioplayer

import audio.bindAudioService
import audio.idleMainUntil
import audio.toneWav
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaController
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

@RunWith(RobolectricTestRunner::class)
class AudioServiceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val component = ComponentName(context, AudioService::class.java)
    /**
     * JUnit makes a new instance for each test, so each test gets its own created service.
     */
    private val service = Robolectric.buildService(AudioService::class.java).create()
    private var controller: MediaController? = null

    @After
    fun tearDown() {
        // The controller stays null if a test never reached connect.
        controller?.release()
        service.destroy()
    }



    /** Connects a media controller to the service the way the app's audio controller does. */
    private fun connect(): MediaController {
        // The created service instance is handed over before the controller asks for the session.
        bindAudioService(service.get())
        val future = MediaController.Builder(context, androidx.media3.session.SessionToken(context, component)).buildAsync()
        // buildAsync finishes on the main looper, so the looper is idled until the future is done.
        idleMainUntil("controller connection") { future.isDone }
        return future.get().also { controller = it }
    }

    @Test
    fun stationPlaysThroughTheSessionAndTheStopCommandEndsTheService() {
        val controller = connect()
        controller.setMediaItem(
            MediaItem.Builder().setMediaId("station-1").setUri(toneWav(2).toURI().toString())
                .setMediaMetadata(MediaMetadata.Builder().setTitle("Morning news").setArtist("Example Radio").build())
                .build()
        )
        controller.prepare()
        controller.play()
        idleMainUntil("playback") { controller.isPlaying }
        assertEquals("Morning news", controller.mediaMetadata.title.toString())

        // The action string has to match the custom command the service accepts.
        val result = controller.sendCustomCommand(
            SessionCommand("com.eltevio.android.audioplayer.action.STOP_SELF", Bundle.EMPTY),
            Bundle.EMPTY,
        )
        idleMainUntil("stop command") { result.isDone }
        assertEquals(SessionResult.RESULT_SUCCESS, result.get().resultCode)
        // The stop command leaves the player paused, with playWhenReady false, rather than only
        // not playing.
        idleMainUntil("pause") { !controller.isPlaying }
        assertFalse(controller.playWhenReady)
        // True once the service has called stopSelf.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }
}

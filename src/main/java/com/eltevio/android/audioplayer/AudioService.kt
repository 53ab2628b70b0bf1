/*
 * Runs a Media3 ExoPlayer inside a media session service, so that playback keeps going in the
 * background and controllers can attach to it. onCreate builds and configures the player and wraps
 * it in a session. onGetSession returns that same session to every controller that asks.
 * onTaskRemoved and onDestroy both release the player and the session and then clear the field.
 */
package com.eltevio.android.audioplayer

import android.content.Intent
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.ui.util.CardFaceContent
import playback.AudioListener

@OptIn(UnstableApi::class)
class AudioService : MediaSessionService() {

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val player = ExoPlayer.Builder(this).build()

        // The second argument, true, lets the player request and respond to audio focus by itself.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build(),
            true
        )

        // Playback pauses when output turns noisy, such as when headphones are unplugged.
        player.setHandleAudioBecomingNoisy(true)

        // Holds a CPU wake lock during playback so the device's sleep does not stall decoding.
        player.setWakeMode(C.WAKE_MODE_LOCAL)

        val listener = AudioListener()
        player.addListener(listener)

        mediaSession = MediaSession.Builder(this, player)
            .setCallback(CardFaceContent({ pauseAllPlayersAndStopSelf() }, 21))
            .build()
    }

    // The user dismissed the app from the recent tasks
    override fun onTaskRemoved(rootIntent: Intent?) {
        mediaSession?.player?.pause()

        pauseAllPlayersAndStopSelf()

        // The null check and reset stop onDestroy from releasing the player and session a second
        // time after this has run.
        if (mediaSession != null) {
            mediaSession!!.player!!.release()
            mediaSession!!.release()
            mediaSession = null
        }

        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        if (mediaSession != null) {
            mediaSession!!.player!!.release()
            mediaSession!!.release()
            mediaSession = null
        }
        super.onDestroy()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        mediaSession

}

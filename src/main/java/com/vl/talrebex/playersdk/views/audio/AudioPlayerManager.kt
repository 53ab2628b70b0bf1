/*
 * Holds one process-wide set of audio playback objects: a player, a helper, a media session and a
 * notification manager, each built on first request and then cached. The session and the
 * notification manager are both built on the player from getExoplayerInstance, so they share it.
 * Status queries and the play/pause toggle go to the helper, and return false or do nothing before
 * a helper exists. release only clears the cached references, so each getter builds a new object
 * on its next call.
 */
package com.vl.talrebex.playersdk.views.audio

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import com.vl.talrebex.playersdk.views.audio.notification.AudioPlayerNotificationManager
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerNotificationManager.NotificationListener

@SuppressLint("StaticFieldLeak")
object AudioPlayerManager {
    @Volatile private var exoPlayer: ExoPlayer? = null
    private var audioPlayerHelper: AudioPlayerHelper? = null
    private var mediaSession: MediaSession? = null
    private var audioPlayerNotificationManager: AudioPlayerNotificationManager? = null
    var showMiniPlayer: Boolean = false

    /**
     * Clears the mini-player flag, then asks any existing helper to tear itself down; the helper
     * reference itself stays cached.
     */
    fun destroyAudioService() {
        showMiniPlayer = false
        audioPlayerHelper?.destroy()
    }

    internal fun getAudioPlayerHelperInstance(context: Context): AudioPlayerHelper {
        return audioPlayerHelper ?: synchronized(this) {
            val helper = AudioPlayerHelper(context)
            audioPlayerHelper = helper
            helper
        }
    }

    fun getExoplayerInstance(context: Context): ExoPlayer {
        // Returns the cached player if there is one; otherwise builds one under the object's lock
        // and stores it.
        return exoPlayer ?: synchronized(this) {
            val trackSelectorParameters = ExoPlayer.Builder(context)
            val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build()
            // Passing true lets the player handle audio focus for these music/media attributes.
            trackSelectorParameters.setAudioAttributes(audioAttributes, true)
            // Playback pauses when output becomes noisy, for example when headphones are
            // unplugged.
            trackSelectorParameters.setHandleAudioBecomingNoisy(true)
            exoPlayer = trackSelectorParameters.build()
            exoPlayer as ExoPlayer
        }
    }
    fun getMediaSession(context: Context): MediaSession {
        return mediaSession ?: synchronized(this) {
            // Reuses the shared player, so the session controls the same playback as the
            // notification.
            val player = getExoplayerInstance(context)
            val mediaSession = MediaSession.Builder(context, player).build()
            this.mediaSession = mediaSession
            mediaSession
        }
    }

    fun getNotificationManager(
        context: Context,
        notificationListener: NotificationListener
    ): AudioPlayerNotificationManager {
        return audioPlayerNotificationManager ?: synchronized(this) {
            val notificationManager = AudioPlayerNotificationManager(
                context, getExoplayerInstance(context), notificationListener
            )
            audioPlayerNotificationManager = notificationManager
            notificationManager
        }
    }
    fun isLiveStreaming(): Boolean {
        return audioPlayerHelper?.isLiveStreaming() ?: false
    }

    fun isPlaying(): Boolean {
        return audioPlayerHelper?.isPlaying() ?: false
    }

    fun release(){
        exoPlayer = null
        mediaSession = null
        audioPlayerNotificationManager = null
        audioPlayerHelper = null
    }

    fun togglePlayPauseEvent() {
        audioPlayerHelper?.togglePlayPauseEvent()
    }

}

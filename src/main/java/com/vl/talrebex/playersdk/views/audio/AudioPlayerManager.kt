package com.vl.talrebex.playersdk.views.audio

import account.CreateAccountViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.media3.exoplayer.ExoPlayer
import captions.CaptionEffect
import checks.StateChecks
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2
import com.vl.talrebex.playersdk.views.audio.notification.AudioPlayerNotificationManager
import app.wrapper.q_2
import logging.Logger2
import plans.PlanSurfaceContent
import app.signals.SignalCollector
import signals.SignalSession

/**
 * The object keeps Context-built instances in static fields, which this lint check would otherwise
 * flag.
 */
@SuppressLint("StaticFieldLeak")
object AudioPlayerManager {
    @Volatile private var exoPlayer: ExoPlayer? = null
    private var audioPlayerHelper: AudioPlayerHelper? = null
    private var mediaSession: SignalSession? = null
    private var audioPlayerNotificationManager: AudioPlayerNotificationManager? = null
    var showMiniPlayer: Boolean = false

    /**
     * Keeps the helper reference, so later calls reuse the destroyed helper until release() clears
     * it.
     */
    fun destroyAudioService() {
        showMiniPlayer = false
        audioPlayerHelper?.destroy()
    }

    /**
     * The first caller's context is kept for the lifetime of the helper.
     */
    internal fun getAudioPlayerHelperInstance(context: Context): AudioPlayerHelper {
        return audioPlayerHelper ?: synchronized(this) {
            val helper = AudioPlayerHelper(context)
            audioPlayerHelper = helper
            helper
        }
    }

    /**
     * All later callers share the player built here, whatever context they pass.
     */
    fun getExoplayerInstance(context: Context): ExoPlayer {
        return exoPlayer ?: synchronized(this) {
            val trackSelectorParameters = q_2(context)
            val audioAttributes = CaptionEffect(2, 0, 1, 1, 0, false)
            StateChecks.checkState(!trackSelectorParameters.z_2)
            trackSelectorParameters.k = audioAttributes
            trackSelectorParameters.l = true
            StateChecks.checkState(!trackSelectorParameters.z_2)
            trackSelectorParameters.m = true
            exoPlayer = trackSelectorParameters.a()
            exoPlayer as ExoPlayer
        }
    }
    /**
     * The session wraps the shared player, so calling this first also builds that player.
     */
    fun getMediaSession(context: Context): SignalSession {
        return mediaSession ?: synchronized(this) {
            val player = getExoplayerInstance(context)
            val defaults = PlanSurfaceContent.DEFAULT
            val mediaSession = SignalSession(
                context,
                player,
                defaults,
                defaults,
                defaults,
                SignalCollector(),
                Bundle(),
                Bundle(),
                b_2(CreateAccountViewModel(context)),
            )
            this.mediaSession = mediaSession
            mediaSession
        }
    }

    /**
     * Only the first listener is kept; listeners passed on later calls are ignored.
     */
    fun getNotificationManager(
        context: Context,
        notificationListener: Logger2
    ): AudioPlayerNotificationManager {
        return audioPlayerNotificationManager ?: synchronized(this) {
            val notificationManager = AudioPlayerNotificationManager(
                context, getExoplayerInstance(context), notificationListener
            )
            audioPlayerNotificationManager = notificationManager
            notificationManager
        }
    }
    /**
     * False until a helper has been created.
     */
    fun isLiveStreaming(): Boolean {
        return audioPlayerHelper?.isLiveStreaming() ?: false
    }

    fun isPlaying(): Boolean {
        return audioPlayerHelper?.isPlaying() ?: false
    }

    /**
     * Only drops references; the next getter call builds new instances.
     */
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

/*
 * Runs live audio playback as a media browser service, tying an ExoPlayer (wrapped in
 * NBCExoPlayer), a MediaSessionCompat driven by mediaSessionCallback, and a
 * MediaMetadataStateUpdater that publishes playback state and the notification's intents. Starting
 * goes through setUpPlayback (audio focus, started or foreground service, active session, reporter
 * and analytics), and tearDownPlayback undoes those steps. Stream details are read again from
 * AppModule.modelStore on every getAudioData call, never cached. Audio focus changes are acted on
 * only while not casting, and the cast listener turns receiver state into local session setup or
 * teardown. onCreate must build the player, then the session, then the updater, because the
 * updater is built from the session.
 */
package com.cylara.utils

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.gms.cast.MediaStatus
import com.cylara.R
import com.cylara.analytics.AdobeAnalyticsComponent
import com.cylara.analytics.AudioPlayerAnalytics
import com.cylara.analytics.MediaScreen
import com.cylara.chromecast.CastManager
import com.cylara.composables.listentab.data.ReporterTriggers
import com.cylara.composables.listentab.data.TuneInPreriodicReporter
import com.cylara.composables.listentab.ui.models.toLiveAudioData
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.model.structures.NBCAudioInfo
import com.cylara.video.NBCExoPlayer
import java.util.concurrent.TimeUnit
import rx.Subscription

class LiveAudioService : MediaBrowserServiceCompat() {

    // Event classes ---------------------------------------------------------- //

    class DismissNotificationEvent
    class StateChangedEvent(val playbackState: Int)
    /**
     * Delivered through the event bus; its value is stored in isUiVisible, which decides whether
     * connecting to a cast device starts the stream.
     */
    class AudioUiVisibilityChangedEvent(val isVisible: Boolean)

    /**
     * Kept so abandonAudioFocus can hand back the same request object; only the pre-Android-O path
     * of requestAudioFocus sets this compat request.
     */
    private var audioFocusRequestCompat: AudioFocusRequestCompat? = null
    /**
     * Set only on Android O and later, by requestAudioFocus, and cleared once abandoned.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * Unsubscribed by cancelCall when the notification is dismissed; nothing shown here assigns
     * it.
     */
    var subscription: Subscription? = null

    private lateinit var mediaSession: MediaSessionCompat
    internal lateinit var audioPlayer: NBCExoPlayer
    internal lateinit var updater: MediaMetadataStateUpdater
    /**
     * Created on first use, so the reporter exists only once a trigger is sent or onDestroy calls
     * destroy on it.
     */
    private val tuneInReporter: TuneInPreriodicReporter by lazy {
        TuneInReporterInit()
    }

    /**
     * One-shot flag: while true, the next tearDownPlayback keeps audio focus, and that teardown
     * then resets it to false.
     */
    var skipAbandonFocusOnTransientLoss = false
    /**
     * Set by a transient loss, a duck or a delayed focus grant; consumed and reset by the next
     * AUDIOFOCUS_GAIN.
     */
    var handleFocusGain = false
    /**
     * Makes tearDownPlayback remove the notification instead of detaching it from the service.
     */
    var isNotificationDismissed = false
    private var isUiVisible = false
    /**
     * Holds the delayed TransientLossRunnable; it is cleared on every focus change and when focus
     * is abandoned.
     */
    internal val transientLossHandler = Handler(Looper.getMainLooper())
    private val dismissNotificationHandler = Handler(Looper.getMainLooper())
    /**
     * Set by onTaskRemoved so that onDestroy also cancels the notification.
     */
    private var wasTaskRemoved = false
    /**
     * Set by setUpPlayback and read in onDestroy on Android 13 and later.
     */
    private var hasUserStartedAudio = false

    /**
     * Built while the service is constructed, so the callback shares this service's player,
     * session and flags.
     */
    internal val mediaSessionCallback = MediaSessionCallback(this)

    private val castListener = object : CastManager.Listener {

        override fun onConnected() {
            // Streams only when a URL exists and the audio UI is showing, for example a connect
            // with the UI hidden does nothing.
            val audioStreamUrl = getAudioData().audioInfo.streamUrl ?: ""
            if (audioStreamUrl.isNotEmpty() && isUiVisible) {
                mediaSessionCallback.onPlayFromUri(Uri.parse(getAudioData().audioInfo.streamUrl ?: ""), null)
                val eventTracker =  AppModule.eventTracker
                eventTracker.trackActionAudioUnload()
            }
        }

        override fun onDisconnected() {
            AppModule.castManager.stopPlayback()
        }

        override fun onMediaStatusChange(status: MediaStatus) {
            NBCLog.v(
                "LIVE_AUDIO",
                "Cast state: ${status.playerState}. Is playing audio stream: ${AppModule.castManager.isPlayingAudioStream}"
            )

            // Receiver state drives the local session, and the isActive checks keep repeated
            // status updates from tearing down or setting up twice.
            when (status.playerState) {
                MediaStatus.PLAYER_STATE_PAUSED,
                MediaStatus.PLAYER_STATE_IDLE,
                -> {
                    if (mediaSession.isActive) {
                        tearDownPlayback()
                    }
                }

                MediaStatus.PLAYER_STATE_BUFFERING,
                MediaStatus.PLAYER_STATE_PLAYING,
                -> {
                    if (!mediaSession.isActive) {
                        // The controller image falls back to the full-screen image when it is
                        // null.
                        updater.newSession(getAudioData().audioInfo.title,
                            getAudioData().programTitle,
                            getAudioData().controllerImage ?: getAudioData().fullScreenImage,
                            MediaStatusCallback(this@LiveAudioService))

                        // Passes true so a failed focus request cannot stop setup while the
                        // receiver is already playing.
                        setUpPlayback(true)
                    }
                }
            }
        }

        override fun onMetadataChange(
            videoId: String?,
            playlistId: String?,
            hostId: String?,
        ) {
            NBCLog.v("LIVE_AUDIO", "Cast metadata change: $videoId, $playlistId, $hostId")
            val audioInfo = getAudioData().audioInfo.streamUrl
            // Any other content on the receiver stops this service; two null values count as equal
            // and keep it running.
            if (videoId != audioInfo) {
                stopSelf()
            }
        }
    }

    // Reacts to audio focus changes while not casting.
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (AppModule.castManager.isConnected) {
            // While casting, the receiver owns output, so local focus changes are ignored.
            return@OnAudioFocusChangeListener
        }

        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                NBCLog.v("LIVE_AUDIO", "Audio focus gain")
                // Clearing the pending runnable means a regain within the one-minute window stops
                // TransientLossRunnable from ever running.
                transientLossHandler.removeCallbacksAndMessages(null)
                // Resume playback only if handleFocusGain is set
                if (handleFocusGain) {
                    handleFocusGain = false
                    // Restart the stream only below Android 12
                    if (!audioPlayer.isPlaying && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        mediaSessionCallback.onPlayFromUri(Uri.parse(getAudioData().audioInfo.streamUrl ?: ""), null)
                    }

                    // Raise player volume back to normal
                    audioPlayer.setVolume(1f)
                }
            }

            // Lost focus for an unbounded amount of time: stop playback.
            AudioManager.AUDIOFOCUS_LOSS -> {
                NBCLog.v("LIVE_AUDIO", "Audio focus loss")
                transientLossHandler.removeCallbacksAndMessages(null)
                // A permanent loss cancels any pending timer and stops through the session
                // callback, as a user stop would.
                mediaSessionCallback.onStop()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                NBCLog.v("LIVE_AUDIO", "Audio focus loss transient")
                transientLossHandler.removeCallbacksAndMessages(null)
                // Playback is muted rather than paused; if focus is not back within 60000 ms,
                // TransientLossRunnable runs.
                handleFocusGain = true
                audioPlayer.setVolume(0.0f)
                transientLossHandler.postDelayed(TransientLossRunnable(this@LiveAudioService),
                    TimeUnit.MINUTES.toMillis(1)
                )
            }

            // Lost focus for a short time, but it's ok to keep playing at an attenuated level
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                NBCLog.v("LIVE_AUDIO", "Audio focus loss transient can duck")
                transientLossHandler.removeCallbacksAndMessages(null)
                // Ducking lowers volume to 30% with no timer, and the next gain restores 1f.
                handleFocusGain = true
                audioPlayer.setVolume(0.3f)
            }
        }
    }

    private val audioAnalytics = object : AudioPlayerAnalytics {
        override val audioInfo: NBCAudioInfo get() = getAudioData().audioInfo
        override val playerName: String = "Exoplayer"
        override val mediaScreen: MediaScreen get() {
            // With zero running activities the screen is reported as BACKGROUND, and with one or
            // more as FOREGROUND.
            return if (AppModule.runningActivities < 1) MediaScreen.BACKGROUND
            else MediaScreen.FOREGROUND
        }

        // Progress is always reported as 0 for the live stream.
        override val progress: Long = 0
    }

    override fun onCreate() {
        super.onCreate()

        NBCLog.v("LIVE_AUDIO", "tunein service create")
        AppModule.eventBus.register(this)
        AppModule.castManager.addListener(castListener)

        // The session is created before the updater because the updater is built from it.
        initAudioPlayer()
        initMediaSession()
        initUpdater()
    }

    private fun initAudioPlayer() {
        val player = ExoPlayer.Builder(this).build()
        audioPlayer = NBCExoPlayer(player).apply {
            with(playerListener) {
                // These listeners read updater only when they fire, so it can be set after the
                // player is built.
                errorListener = PlayerErrorListener(this@LiveAudioService)

                idleListener = {
                    updater.clearStatus()
                }

                bufferingListener = {
                    updater.setState(PlaybackStateCompat.STATE_CONNECTING)
                }

                // The session callback's ready hook runs first; STATE_PLAYING is published only if
                // the player will actually play.
                readyListener = {
                    mediaSessionCallback.readyListener.invoke()

                    updater.clearStatus()
                    if (audioPlayer.playWhenReady) {
                        updater.setState(PlaybackStateCompat.STATE_PLAYING)
                    }
                }

                endedListener = {
                    updater.clearStatus()
                }
            }
        }
    }

    private fun initMediaSession() {
        mediaSession = MediaSessionCompat(this, "LIVE_AUDIO").apply {
            setCallback(mediaSessionCallback)
        }

        // Publishing the token is what lets MediaBrowser clients connect to this session.
        sessionToken = mediaSession.sessionToken

        NBCLog.v("LIVE_AUDIO", "tunein sessiontoken $sessionToken")
    }

    private fun initUpdater() {
        // Routes the notification's close action back to this service as ACTION_CLOSE, which
        // onStartCommand turns into onTaskRemoved.
        val closePendingIntent = PendingIntent.getService(
            applicationContext,
            1,
            Intent(applicationContext, LiveAudioService::class.java).setAction(ACTION_CLOSE),
            ActivityStarter.getCompatPendingIntentFlags(0),
        )

        // Opens the main activity with extras marking the launch as internal and coming from live
        // audio.
        val launchActivityPendingIntent = PendingIntent.getActivity(
            this,
            0,
            ActivityStarter.getMainActivityIntent(applicationContext).apply {
                putExtra("internal_intent", true)
                putExtra(NOTIFICATION_LAUNCH_LIVE_AUDIO, true)
            },
            ActivityStarter.getCompatPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT),
        )

        updater =
            MediaMetadataStateUpdater(mediaSession, closePendingIntent, launchActivityPendingIntent)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Only this app's own package gets a root; every other caller gets null and cannot browse.
        return if (clientPackageName == packageName) {
            BrowserRoot(getString(R.string.app_name), null)
        } else {
            null
        }
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // No browsable children are offered, so the result is always null.
        result.sendResult(null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NBCLog.v("LIVE_AUDIO", "Service onStartCommand ${intent?.action}")

        // A null intent, ACTION_NONE or any unknown action falls through with no effect.
        when (intent?.action) {
            ACTION_CLOSE -> onTaskRemoved(null)
            ACTION_STOP -> mediaSessionCallback.onStop()
            ACTION_PLAY -> mediaSessionCallback.onPlay()
            else -> {}
        }

        super.onStartCommand(intent, flags, startId)
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    @Synchronized
    private fun requestAudioFocus(): Int {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every call builds a new request and overwrites the stored one.
            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
                    setOnAudioFocusChangeListener(audioFocusListener)
                    // Allowing delayed gain lets the request return AUDIOFOCUS_REQUEST_DELAYED,
                    // which setUpPlayback handles.
                    setAcceptsDelayedFocusGain(true)
                }.build()
            audioManager.requestAudioFocus(audioFocusRequest!!)
        } else {
            audioFocusRequestCompat =
                AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN).run {
                    setOnAudioFocusChangeListener(audioFocusListener)
                    build()
                }
            AudioManagerCompat.requestAudioFocus(audioManager,
                audioFocusRequestCompat!!)
        }
    }

    @Suppress("DEPRECATION")
    private fun abandonAudioFocus() {
        // Clearing the timer first keeps TransientLossRunnable from firing after focus is
        // released.
        transientLossHandler.removeCallbacksAndMessages(null)

        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
                audioFocusRequest = null
            }
        }

        // The compat request is released separately; it is only set on devices below Android O.
        if (audioFocusRequestCompat != null) {
            AudioManagerCompat.abandonAudioFocusRequest(audioManager,
                audioFocusRequestCompat!!)
            audioFocusRequestCompat = null
        }
    }

    /**
     * Returns false only when focus was refused and the play was not user-initiated; a
     * user-initiated play goes ahead even when focus is refused.
     */
    internal fun setUpPlayback(userInitiatedPlay: Boolean): Boolean {
        val requestResult = requestAudioFocus()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            requestResult == AudioManager.AUDIOFOCUS_REQUEST_DELAYED
        ) {
            // A delayed grant arms handleFocusGain, so the later AUDIOFOCUS_GAIN restarts the
            // stream on devices below Android 12 and restores volume.
            handleFocusGain = true
        } else if (requestResult == AudioManager.AUDIOFOCUS_REQUEST_FAILED && !userInitiatedPlay) {
            return false
        }

        // Put the service in the started state before I set up the media session.
        val startServiceIntent = Intent(applicationContext, LiveAudioService::class.java)
        // A foreground start is used only on Android O and later while not casting; otherwise a
        // plain started service is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !AppModule.castManager.isConnected
        ) {
            ContextCompat.startForegroundService(this, startServiceIntent)
        } else {
            startService(startServiceIntent)
        }

        // A null guideId skips the Start report.
        getAudioData().audioInfo.guideId?.let {
            tuneInReporter.trigger(ReporterTriggers.Start(it))
        }

        mediaSession.isActive = true

        // Local analytics are recorded only when ExoPlayer, not the cast receiver, is playing.
        if (!AppModule.castManager.isConnected) {
            AppModule.eventTracker.apply {
                updateAdobePlayerName(AdobeAnalyticsComponent.PlayerName.EXOPLAYER)
                trackActionAudioSessionStart(audioAnalytics)
                trackActionAudioPlay()
            }
        }
        hasUserStartedAudio = true

        return true
    }

    internal fun startForeground(notification: Notification) {
        // Android Q and later get the media-playback foreground service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    internal fun stopAudioPlayerPlayback() {
        // The session is deactivated and focus released before the player itself stops.
        tearDownPlayback()
        audioPlayer.stop()
    }

    private fun tearDownPlayback() {
        // The Stop report is sent with whatever guideId currently holds.
        getAudioData().audioInfo.guideId.let {
            tuneInReporter.trigger(ReporterTriggers.Stop(it))
        }

        if (!skipAbandonFocusOnTransientLoss) {
            abandonAudioFocus()
        }
        skipAbandonFocusOnTransientLoss = false

        mediaSession.isActive = false
        updater.setState(PlaybackStateCompat.STATE_STOPPED)
        // A dismissed notification is removed; otherwise it stays up but is no longer tied to the
        // foreground service.
        stopForeground(if (isNotificationDismissed) STOP_FOREGROUND_REMOVE else STOP_FOREGROUND_DETACH)

        if (!AppModule.castManager.isConnected) {
            AppModule.eventTracker.trackActionAudioUnload()
        }
    }

    /**
     * Also reached with a null intent through ACTION_CLOSE from the notification.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        NBCLog.v("LIVE_AUDIO", "Live audio service onTaskRemoved")

        tearDownPlayback()
        wasTaskRemoved = true
        stopSelf()
    }

    override fun onDestroy() {
        NBCLog.v("LIVE_AUDIO", "Live audio service onDestroy")
        AppModule.eventBus.unregister(this)

        // On Android 13+ the session state is reset once if the user had started audio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasUserStartedAudio) {
            updater.setState(-1)
        }
        hasUserStartedAudio = false

        // Cancels the notification when the service ends because the task was removed or closed.
        if (wasTaskRemoved) {
            wasTaskRemoved = false
            updater.cancel()
        }
        // Releases run in this order: focus, then player, then session, then listener, reporter
        // and the pending dismiss callback.
        abandonAudioFocus()

        audioPlayer.release()

        mediaSession.release()

        AppModule.castManager.removeListener(castListener)
        tuneInReporter.destroy()
        // Dropping the pending dismiss callback keeps it from touching the updater after release.
        dismissNotificationHandler.removeCallbacksAndMessages(null)
    }

    fun onEventMainThread(event: DismissNotificationEvent) {
        // The flag must be set before stopAudioPlayerPlayback so that teardown removes the
        // notification.
        isNotificationDismissed = true

        cancelCall()
        stopAudioPlayerPlayback()

        // Cancel the notification after a short delay.
        dismissNotificationHandler.postDelayed({
            hasUserStartedAudio = false
            updater.cancel()
        }, TimeUnit.SECONDS.toMillis(1))
    }

    private fun cancelCall() {
        // Unsubscribes only a live subscription; a null or finished one is left alone.
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
    }

    fun onEventMainThread(event: AudioUiVisibilityChangedEvent) {
        isUiVisible = event.isVisible
    }

    /**
     * ExoPlaybackException while not casting retries when more than 10000 ms has played (12000
     * retries, 4000 stops); a missing network adds a toast and STATE_ERROR, and any other
     * exception type only sets STATE_ERROR.
     */
    internal fun handleError(error: PlaybackException) {
        NBCLog.e(
            "LIVE_AUDIO",
            "ExoPlayerListener::onError(error = ${error.javaClass.simpleName}[${error.message}])",
            error,
        )

        tuneInReporter.trigger(ReporterTriggers.FailedToLoad(getAudioData().audioInfo.guideId))

        AppModule.apply {
            crashManager.reportNonfatal(error, "exoplayerListener:onError")

            if (error is ExoPlaybackException) {
                if (!castManager.isConnected) {
                    // Retry playback if enough audio has played, otherwise stop.
                    if (audioPlayer.currentPosition > MINIMUM_ERROR_PLAYBACK_DURATION_MS) {
                        mediaSessionCallback.onPlayFromUri(Uri.parse(getAudioData().audioInfo.streamUrl ?: ""),
                            null)
                    } else {
                        stopAudioPlayerPlayback()
                    }
                }

                if (connectivityHelper.getActiveNetworkInfo(this@LiveAudioService) == null) {
                    Toast.makeText(this@LiveAudioService,
                        R.string.network_failure_live_audio,
                        Toast.LENGTH_LONG).show()

                    // STATE_ERROR carries the network-failure message only when there is no active
                    // network.
                    updater.setState(PlaybackStateCompat.STATE_ERROR, getString(R.string.network_failure_live_audio))
                }
            } else {
                updater.setState(PlaybackStateCompat.STATE_ERROR, getString(R.string.network_failure_live_audio))
            }
        }
    }

    internal fun getAudioData(): LiveAudioData = with(AppModule.modelStore) {
        // Falls back to empty when no live stream is loaded, so streamUrl is null and callers
        // build an empty URI.
        return@with liveStream?.toLiveAudioData() ?: LiveAudioData.empty
    }

    /**
     * programTitle is the only mutable field.
     */
    data class LiveAudioData(
        val audioInfo: NBCAudioInfo,
        val fullScreenImage: String?,
        val controllerImage: String?,
        var programTitle: String?,
    ) {
        companion object {
            /**
             * Every field is null or empty, so each consumer here has to handle null values.
             */
            val empty =
                LiveAudioData(NBCAudioInfo(null, null, null, null, mapOf(), mapOf(), null),
                    null,
                    null,
                    null,
                )
        }
    }

    /**
     * The exception message includes both integer codes.
     */
    class MediaPlayerException(val what: Int,
                               val extra: Int,
    ) : Exception("MediaPlayerException(what=$what, extra=$extra)")

    companion object {
        /**
         * The ID used for the foreground notification.
         */
        const val NOTIFICATION_ID = 723872
        const val NOTIFICATION_GROUP = "live_audio_notifications"
        const val NOTIFICATION_LAUNCH_LIVE_AUDIO = "launch_live_audio"
        const val ACTION_CLOSE = "action_close"
        const val ACTION_STOP = "action_stop"
        const val ACTION_PLAY = "action_play"
        const val ACTION_NONE = "action_none"
        const val USER_INITIATED_PLAY = "user_initiated_play"
        /**
         * Milliseconds, compared with the player's current position in handleError.
         */
        const val MINIMUM_ERROR_PLAYBACK_DURATION_MS = 10000
    }
}

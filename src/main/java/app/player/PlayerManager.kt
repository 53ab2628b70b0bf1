/*
 * Keeps one reusable VLPlayer per MediaType2 key, each wrapped in a PlayerHolder. The holder's
 * state flows, together with its remembered streaming URL, video ID and auth token, feed what
 * screens observe and decide whether a load call starts a new session. Callers usually go through
 * bindPlayer or the two load methods, which reach getOrCreatePlayer. That method reuses a live
 * player or builds one with createPlayer, and rebinds the audio focus listener to the key on every
 * call. requestFocus lets only the requested key keep playing, pausing the other held players and
 * recording one of them in pendingKey. Fullscreen and picture-in-picture are each kept as a
 * volatile field plus a state flow that the methods here change together, and most playback
 * changes are reported to the AudioFocusHelper.
 */
package app.player

import timber.log.Timber
import ads.params.AdParamsProvider
import ads.params.AdType
import app.ads.mediatailor.MediaTailorUrlTransformer
import app.ads.AdEligibility
import audio.AudioFocusHelper
import focus.AudioFocusListener
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.adobe.marketing.mobile.MobileCore
import com.vl.talrebex.playersdk.model.AdsConfig
import com.vl.talrebex.playersdk.model.AdsConstants
import com.vl.talrebex.playersdk.views.VLPlayer
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Each construction stores itself in the companion instance field. The dependencies supply
 * analytics and playback helpers, audio focus handling, ad parameters, and the ad eligibility
 * decision used when loading VOD.
 */
class PlayerManager(
    val playerController: PlayerAnalyticsManager,
    val audioFocusManager: AudioFocusHelper,
    val adsService: AdParamsProvider,
    mediaTailorUrlTransformer: MediaTailorUrlTransformer,
    val sessionFetcher: AdEligibility
) {
    /**
     * Only this class writes it, and every write here is paired with fullscreenState. Volatile
     * lets other threads see the latest value, but the pair with the flow is not updated
     * atomically.
     */
    @Volatile
    var fullscreen: Boolean = false
        private set

    /**
     * True from enterPip until clearPipState. enterPip checks it, so a second call while already
     * in PiP changes nothing.
     */
    @Volatile
    var inPip: Boolean = false
        private set
    /**
     * Holds the key that last went through requestFocus. requestFocus compares against it to
     * decide whether PiP must be interrupted, and interruptPip and resumeLiveTv read it.
     */
    @Volatile
    var focusedKey: MediaType2? = null
        private set

    /**
     * This class only ever sets it to true, in enterPip and enterFullscreen; nothing here sets it
     * back to false.
     */
    @Volatile
    var transitioning: Boolean = false

    /** True while a cast session is connected (the cast manager sets it). */
    @Volatile
    var isCasting: Boolean = false

    var active: Boolean = false

    /**
     * Invoked by interruptPip after the focused player has been paused, and only when a focused
     * key exists.
     */
    var pipExitCallback: (() -> Unit)? = null
    /**
     * Filled lazily by getOrCreateHolder, and its entry for a key is replaced by destroyPlayer.
     * mutableMapOf keeps insertion order, so requestFocus visits keys in the order their holders
     * were first created. Keys that were never touched are absent and are not paused there.
     */
    val playersByKey = mutableMapOf<MediaType2, PlayerHolder>()

    private val fullscreenState = MutableStateFlow(false)
    val fullscreenStateFlow: StateFlow<Boolean> = fullscreenState.asStateFlow()

    private val pipState = MutableStateFlow(false)
    val pipStateFlow: StateFlow<Boolean> = pipState.asStateFlow()

    /**
     * A public mutable flow written from several places. requestFocus stores each key it pauses,
     * interruptPip stores the focused key, and playPlayer clears it when that same key starts
     * playing.
     */
    val pendingKey = MutableStateFlow<MediaType2?>(null)
    val pendingKeyFlow: StateFlow<MediaType2?> = pendingKey.asStateFlow()

    /**
     * Set to the key entering PiP by enterPip, and reset to null by clearPipState.
     */
    private val pipKeyState = MutableStateFlow<MediaType2?>(null)
    val pipKeyFlow: StateFlow<MediaType2?> = pipKeyState.asStateFlow()


    /**
     * Passed straight through from the analytics manager; this class never writes it.
     */
    val activeStateFlow = playerController.activeStateFlow

    /**
     * Runs on every construction, so static callers reach whichever manager was created most
     * recently.
     */
    init {
        instance = this
    }

    /**
     * Starts as UNKNOWN. It is only changed by the callback handed to
     * PlayerAnalyticsManager.loadVideo in loadLiveTvVideo, which sets FREE when the callback gets
     * true and REQUIRES_AUTH otherwise.
     */
    private val _playbackState = MutableStateFlow(AccessStatus.UNKNOWN)
    val playbackState: StateFlow<AccessStatus> = _playbackState.asStateFlow()

    companion object {
        @Volatile
        @JvmField
        var instance: PlayerManager? = null

        /**
         * Detaches a player from its parent view.
         */
        @JvmStatic
        fun detachPlayer(player: VLPlayer) {
            try {
                // A player that has no ViewGroup parent gives null here, and then nothing is
                // removed.
                val group = player.parent as? ViewGroup
                group?.removeView(player)
            } catch (e1: Exception) {
                // The exception is logged and not rethrown, so callers cannot tell through this
                // method that detaching failed.
                Timber.w(e1, "Failed to detach player from parent")
            }
        }

        @JvmStatic
        fun setMutedState(holder: PlayerHolder, muted: Boolean) {
            // Only the observable flag changes here. The VLPlayer itself is muted separately,
            // through shouldPlayMuted at each call site.
            holder.muteState.value = muted
        }

        /**
         * Hands the current activity to the player and remembers it for later player creation.
         */
        @JvmStatic
        fun updateActivity(holder: PlayerHolder, activity: Activity?) {
            try {
                // With a null argument, the activity falls back to the weakly held previous host.
                // That is null if it was never set or has been garbage collected.
                val activity1: Activity? = if (activity == null) {
                    val activityRef: Reference<Activity>? = holder.hostActivityRef
                    activityRef?.get()
                } else {
                    activity
                }
                // Only a FragmentActivity is passed to the player. A plain Activity is still
                // remembered below but is not handed over.
                if (activity1 is FragmentActivity) {
                    holder.player?.setActivityInstance(activity1)
                }
                // The reference is replaced only by a non-null argument, so a call with null keeps
                // the previous host.
                if (activity != null) {
                    holder.hostActivityRef = WeakReference(activity)
                }
            } catch (e1: Exception) {
                Timber.w(e1, "Failed to update player activity")
            }
        }

        @JvmStatic
        fun setPlayingState(holder: PlayerHolder, playing: Boolean) {
            // Records the intended playing state that observers and later resume decisions read.
            // It does not start or pause the player itself.
            holder.playingState.value = playing
        }
    }

    fun setFocusListener(key: MediaType2) {
        // Replaces whatever listener the focus helper had with one bound to this key. Audio focus
        // callbacks therefore follow the player most recently obtained through getOrCreatePlayer.
        val focusListener = AudioFocusListener(this, key, 19)
        audioFocusManager.focusListener = focusListener
    }

    /**
     * Gets an existing player or creates a new one for the given player key.
     */
    fun getOrCreatePlayer(
        key: MediaType2,
        context: Context,
        activity: Activity?
    ): VLPlayer {
        
        // The holder is created on first use. Its playingState is captured here so the success
        // path below can set it on the holder that owns the new player.
        val holder = getOrCreateHolder(key)
        val playingState: MutableStateFlow<Boolean> = holder.playingState
        try {
            val existing = holder.player
            if (existing != null) {
                // Check if player is still valid (not destroyed)
                try {
                    // getVisibility works only as a liveness probe. If it succeeds, the existing
                    // player is reused with only its activity refreshed, and playingState is left
                    // unchanged. If it throws, execution falls through and a new player is built.
                    existing.getVisibility() // Test if player is still alive
                    updateActivity(holder, activity)
                    return existing
                } catch (e: Exception) {
                    Timber.w(e, "Player appears destroyed, visibility check failed")
                    // Player is destroyed, continue to create new one
                }
            }
            
            val activity1: Activity? = if (activity == null) {
                val activityRef: Reference<Activity>? = holder.hostActivityRef
                activityRef?.get()
            } else {
                activity
            }
            
            // A freshly created player marks its holder as playing. A following load call then
            // autoplays, because both load methods take autoPlay from playingState.
            val player = createPlayer(key, activity1)
            holder.player = player
            playingState.value = true
            // Update weak reference to current activity
            if (activity != null) {
                holder.hostActivityRef = WeakReference(activity)
            }
            return player
        } catch (e1: Exception) {
            // If building the player failed, destroyPlayer swaps in a new holder for the key. The
            // recreated player is therefore stored on the holder fetched again at the next step,
            // not on the stale one. If createPlayer throws a second time, the exception reaches
            // the caller, although the finally block still runs.
            Timber.e(e1, "Failed to get or create player, recreating")
            // Clean up failed player
            destroyPlayer(key)
            // Create new player with fallback
            val activity1: Activity? = if (activity == null) {
                // Reads the old holder captured before destroyPlayer replaced the map entry.
                val activityRef: Reference<Activity>? = holder.hostActivityRef
                activityRef?.get()
            } else {
                activity
            }
            val recreated = createPlayer(key, activity1)
            val current = getOrCreateHolder(key)
            current.player = recreated
            current.playingState.value = true
            // Update weak reference
            if (activity != null) {
                current.hostActivityRef = WeakReference(activity)
            }
            return recreated
        } finally {
            // Runs on every path, including the early return that reuses a player, so each call
            // rebinds audio focus to this key.
            setFocusListener(key)
        }
    }

    /**
     * Creates a new VLPlayer instance with standard configuration.
     */
    fun createPlayer(key: MediaType2, activity: Activity?): VLPlayer {
        // Only LIVE_TV gets the Live TV setup: no app data parameter, the custom controls layout
        // when it exists, and no errors shown on the player. Every other key is configured as VOD.
        val isLiveTv = key == MediaType2.LIVE_TV
        val core = playerController
        // Without an activity, the player is built on the controller's context.
        val player = VLPlayer(activity ?: core.context)
        player.setVLBeaconEndPoint(PlayerEndpoints.beaconEndpoint)
        val appConfig = core.appConfig
        // Debug builds report the staging environment, and all other builds report production.
        val environment = if (appConfig.isDebugBuild()) "staging" else "production"
        val appVersion = appConfig.versionName()
        val appContext = appConfig.context
        val pm = appContext.packageManager
        val appName = appContext.applicationInfo.loadLabel(pm).toString()


        val appDataParam = if (isLiveTv) null else PlayerEndpoints.vodAppDataParam
        player.setAppData(environment, appVersion, null, null, null, appName, null, null, appDataParam)
        player.init()
        player.setVLEndPoint(PlayerEndpoints.vlEndpoint)
        
        // Configure activity instance for player
        val activityInstance = activity as? FragmentActivity
        activityInstance?.let { player.setActivityInstance(it) }

        // The same MEDIA_TAILOR constant, converted to a string, fills both string arguments of
        // the ads config.
        val constants = AdsConstants.MEDIA_TAILOR
        player.setAdsConfig(AdsConfig(constants.toString(),true, constants.toString(),true))
        
        // Apply player view resources for Live TV
        if (isLiveTv) {
            // getIdentifier looks the layout up by name at runtime and returns 0 when the app has
            // no such resource. In that case setPlayerView is skipped.
            val identifier = player.context.resources.getIdentifier(
                "talrebex_player_controls",
                "layout",
                player.context.packageName
            )
            if (identifier != 0) {
                player.setPlayerView(identifier)
            }
        }

        // Players never start on their own and begin without controls. Playback starts only
        // through play() or the autoPlay argument of the load calls.
        player.shouldAutoPlay(false)
        player.configureVLPlayerFeature(false, false)

        if (isLiveTv) {
            player.isShowErrorOnPlayer = false
        }
        player.setUseController(false)
        return player
    }

    /**
     * Shows the player if it exists.
     */
    fun showPlayer(key: MediaType2) {
        // The player is removed from any container and made visible (0 is View.VISIBLE), but it is
        // not added to a container here.
        val player = getOrCreateHolder(key).player
        if (player != null) {
            detachPlayer(player)
            player.setVisibility(0)
        }
    }

    /**
     * Starts tracking player state (FPC updater) for the given player key.
     */
    fun startTracking(key: MediaType2) {
        // Starts tracking once per key. While a job is stored, further calls do nothing until
        // stopTracking clears the field.
        val holder = getOrCreateHolder(key)
        if (holder.progressJob != null) {
            return
        }
        // The coroutine runs on the main dispatcher in a new scope that is not tied to any
        // lifecycle. Only stopTracking cancels it from this class.
        val job = CoroutineScope(Dispatchers.Main).launch {
            PlayerStateUpdater(holder, this@PlayerManager)
        }
        holder.progressJob = job
    }

    /**
     * Stops tracking player state and cancels the tracking job.
     */
    fun stopTracking(key: MediaType2) {
        // Works when no job exists. The field is cleared either way, so startTracking can launch
        // again afterwards.
        val job: Job? = getOrCreateHolder(key).progressJob
        if (job != null) {
            job.cancel(null)
        }
        getOrCreateHolder(key).progressJob = null
    }

    /**
     * Recovers a player that was marked inactive.
     * Returns false if no recovery was required.
     */
    fun recoverPlayer(key: MediaType2): Boolean {
        val holder = getOrCreateHolder(key)
        // Returns false, without touching any state, when the key has no player.
        val player = holder.player ?: return false
        // The player is marked active before the check, so this happens whether or not recovery
        // follows.
        playerController.markPlayerActive(player, true)

        // Check if player was in the active set
        val wasActive = synchronized(playerController.activePlayers) {
             playerController.activePlayers.remove(player)
        }

        if (wasActive) {
            Timber.d("Recovering player after becoming active")
            // An empty message clears any error shown on the player before it is prepared again.
            player.showError("")
            player.preparePlayer()
        }
        // On recovery the holder is marked playing and the focus helper is told playback started.
        // The true result tells resumeFromNavigation and resumeLiveTv to skip their own resume
        // path.
        if (wasActive) {
            setPlayingState(holder, true)
            audioFocusManager.onPlaybackStarted()
            return true
        }
        return false
    }

    /**
     * Resumes the player after navigating back to it, unless fullscreen is active.
     */
    fun resumeFromNavigation(key: MediaType2) {
        try {
            // Recovery takes precedence. Otherwise, outside fullscreen, the player plays if its
            // holder says playing and is paused with controls hidden if not. In fullscreen nothing
            // is changed.
            if (!recoverPlayer(key)) {
                val holder = getOrCreateHolder(key)
                val player = holder.player
                if (player != null && !fullscreen) {
                    if (holder.playingState.value) {
                        player.play()
                        requestFocus(key)
                        audioFocusManager.onPlaybackStarted()
                        return
                    }
                    player.pause()
                    player.setUseController(false)
                }
            }
        } catch (e1: Exception) {
            Timber.w(e1, "Failed to resume player from navigation")
        }
    }

    /**
     * Clears the error state and prepares the player again.
     */
    fun retryPlayer(key: MediaType2) {
        val player = getOrCreateHolder(key).player
        if (player != null) {
            // activeFlow is reset before the player is prepared again. The holder's playing and
            // mute flags are left as they were.
            playerController.activeFlow.value = false
            player.showError("")
            player.preparePlayer()
        }
    }

    /**
     * Applies the closed captions state to every existing player.
     */
    fun setClosedCaptionsEnabled(enabled: Boolean) {
        // Visits every MediaType2 entry through getOrCreateHolder, which adds empty holders for
        // keys that had none. Only keys with a player are changed, and a failure on one key is
        // logged without stopping the rest.
        for (key in MediaType2.entries) {
            val player = getOrCreateHolder(key).player
            if (player != null) {
                try {
                    PlayerAnalyticsManager.enableEnglishCaptions(player, enabled)
                } catch (e1: Exception) {
                    Timber.w(e1, "Failed to set player cc state to: $enabled")
                }
            }
        }
    }

    /**
     * Sets the muted state for the given player key.
     */
    fun setMuted(key: MediaType2, muted: Boolean) {
        val holder = getOrCreateHolder(key)
        // The observable flag is updated even when the key has no player yet.
        setMutedState(holder, muted)
        val player = holder.player
        if (player != null) {
            try {
                player.shouldPlayMuted(muted)
            } catch (e1: Exception) {
                Timber.w(e1, "Failed to set player muted state to: $muted")
            }
        }
    }

    /**
     * Returns a read-only view of the ad visibility state for a player.
     */
    fun observeLoadingState(key: MediaType2): StateFlow<Boolean> {
        // Returns the holder's adVisibilityState as a read-only flow.
        val adVisibilityState = getOrCreateHolder(key).adVisibilityState
        return adVisibilityState.asStateFlow()
    }

    /**
     * Binds a player to a container, moving it if necessary.
     */
    fun bindPlayer(
        key: MediaType2,
        container: ViewGroup,
        context: Context,
        activity: Activity?,
        muted: Boolean
    ) {
        try {
            val holder = getOrCreateHolder(key)
            // Stored before the player is obtained, so the container is remembered even if
            // creating the player fails and is logged below.
            holder.lastContainerRef = WeakReference(container)
            val player = getOrCreatePlayer(key, context, activity)
            // After this detach, the player's parent is normally null. The following check
            // therefore usually passes, and the player is re-added to the container.
            detachPlayer(player)
            player.setVisibility(0)
            if (player.parent != container) {
                detachPlayer(player)
                // Clears any other child so the container holds only this player. LayoutParams(-1,
                // -1) means MATCH_PARENT in both directions.
                container.removeAllViews()
                player.setVisibility(0)
                container.addView(player, ViewGroup.LayoutParams(-1, -1))
                container.requestLayout()
                player.requestLayout()
            }
            // The caller's muted value is applied to both the player and the observable flag.
            player.shouldPlayMuted(muted)
            setMutedState(holder, muted)
        } catch (e1: Exception) {
            Timber.e(e1, "Failed to bind player to container")
        }
    }

    /**
     * Loads and plays a VOD video in the player for the given player key.
     */
    suspend fun loadVodVideo(
        key: MediaType2,
        context: Context,
        activity: Activity?,
        streamingUrl: String,
        playerTag: String,
        i1: String,
        j: String,
        k: String,
        l: String
    ) {
        // The untransformed URL is kept for the error log, while playbackUrl may be replaced by
        // the ad-stitched URL.
        val s = streamingUrl
        var playbackUrl = streamingUrl

        try {
            // Set player name to "TalreBex" for Adobe Analytics
            MobileCore.updateConfiguration(
                mapOf("media.playerName" to "TalreBex")
            )
            
            val holder = getOrCreateHolder(key)
            val player = getOrCreatePlayer(key, context, activity)

            // If the URL is already loaded, just ensure playback continues
            if (holder.currentStreamingUrl == streamingUrl) {
                if (holder.playingState.value) {
                    player.play()
                    audioFocusManager.onPlaybackStarted()
                } else {
                    player.pause()
                    audioFocusManager.onPlaybackPaused()
                }
            } else {
                // autoPlay comes from the holder. A newly created player sets it to true, so a
                // holder that was paused loads without playing.
                val autoPlay = holder.playingState.value
                val previousUrl = holder.currentStreamingUrl
                
                // Complete previous session if exists
                if (previousUrl != null) {
                    PlayerAnalyticsManager.trackSessionComplete()
                    Timber.d("TalreBexAnalytics: Completed previous session before loading new VOD video")
                }
                
                // Check whether ads should be inserted
                val shouldInsertAds = sessionFetcher.shouldInsertAds()
                
                if (shouldInsertAds) {
                    // Ads ENABLED: Fetch ad params and transform MediaTailor URL
                    val map = adsService.prepareAnalyticsParams(AdType.PREROLL, context, j, i1)
                    playbackUrl = MediaTailorUrlTransformer.transformUrl(streamingUrl, map)
                    Timber.d("VOD Ads ENABLED - macros: $map")
                    Timber.d("MediaTailor URL: $playbackUrl")
                } else {
                    // Ads DISABLED: Use original streaming URL as-is
                    playbackUrl = streamingUrl
                    Timber.d("VOD Ads DISABLED - Original URL: $playbackUrl")
                }

                // Start new playback session
                playerController.playVideo(player, playbackUrl, playerTag, autoPlay, j, k, i1, l, ToggleCallback(holder, 1))
                
                // The Live TV video ID is cleared, and the untransformed URL is stored for the
                // same-URL check above. The auth token is left as it was.
                holder.currentVideoId = null
                holder.currentStreamingUrl = streamingUrl
                holder.playingState.value = autoPlay
                requestFocus(key)
                // Position restarts at zero and the duration is read right away. If reading it
                // throws, 0 is stored.
                holder.positionMs.value = 0L
                val duration = try {
                    player.getCurrentVideoDuration()
                } catch (bufferImpossible: Exception) {
                    0L
                }
                holder.durationMs.value = duration
                // Progress tracking runs only when the load autoplays. Otherwise any running
                // tracker is stopped.
                if (autoPlay) {
                    startTracking(key)
                } else {
                    stopTracking(key)
                }
                audioFocusManager.onPlaybackStarted()
            }

            // Configure UI for VOD player key
            if (key == MediaType2.LIVE_TV && fullscreen) {
                // Controls are enabled only for the LIVE_TV key in fullscreen, so a VOD load
                // always hides them.
                player.setUseController(true)
            } else {
                player.setUseController(false)
            }

            // Apply mute state
            player.shouldPlayMuted(false)
            // A VOD load always ends unmuted, on both the new-session and the same-URL paths,
            // overriding any earlier mute on this key.
            setMutedState(holder, false)
        } catch (e2: Exception) {
            // Errors are logged with the original URL and are not rethrown, so the suspend call
            // returns normally.
            Timber.e(e2, "Failed to set player source for streamingUrl: $s")
        }
    }

    /**
     * Loads and plays a Live TV video in the player for the given player key.
     */
    suspend fun loadLiveTvVideo(
        key: MediaType2,
        context: Context,
        activity: Activity?,
        authToken: String,
        videoId: String,
        muted: Boolean,
        playerTag: String,
        l: Boolean
    ) {
        // The token and video ID are copied for the error log below.
        val s = authToken
        var s1 = videoId

        try {
            // Set player name to "TalreBex" for Adobe Analytics
            MobileCore.updateConfiguration(
                mapOf("media.playerName" to "TalreBex")
            )
            
            val holder = getOrCreateHolder(key)
            val player = getOrCreatePlayer(key, context, activity)

            // If the auth token and video ID are already loaded, just ensure playback continues
            if (holder.currentAuthToken == authToken && holder.currentVideoId == videoId) {
                if (holder.playingState.value) {
                    player.play()
                    audioFocusManager.onPlaybackStarted()
                } else {
                    player.pause()
                    audioFocusManager.onPlaybackPaused()
                }
            } else {
                // autoPlay comes from the holder, as in loadVodVideo.
                val autoPlay = holder.playingState.value
                val previousVideoId = holder.currentVideoId
                
                // Complete previous session if exists
                if (previousVideoId != null) {
                    // A non-null previous video ID means this holder already had a Live TV
                    // session, which is closed in analytics first.
                    PlayerAnalyticsManager.trackSessionComplete()
                    Timber.d("TalreBexAnalytics: Completed previous session before loading new Live TV video")
                }
                
                val macros: Map<String, String>
                var s2 = playerTag
                // Conditional ads: If enableLiveTvAds is false, send empty map (no ad params)
                if (PlayerEndpoints.enableLiveTvAds) {
                    // For Live TV, ads are decided by PlayerEndpoints.enableLiveTvAds rather than
                    // sessionFetcher. The macros are built from the video ID alone, with null as
                    // the last argument.
                    macros = adsService.prepareAnalyticsParams(AdType.LIVE_TV, context, videoId, null)
                    Timber.d("Live TV Ads ENABLED - macros: $macros")
                } else {
                    macros = emptyMap()
                    Timber.d("Live TV Ads DISABLED - no macros sent")
                }
                // Start new playback session
                s1 = videoId
                s2 = playerTag
                // The dispatcher callback is the only path by which playbackState learns whether
                // the stream is free or needs authorization. The video ID is passed as both
                // videoId and episode.
                PlayerAnalyticsManager.loadVideo(
                    manager = playerController,
                    player = player,
                    authToken = s,
                    videoId = s1,
                    playerTag = s2,
                    autoPlay = autoPlay,
                    macros = macros,
                    episode = s1,
                    channel = ToggleCallback(holder, 0),
                    video = l,
                    dispatcher = { free -> _playbackState.value = if (free) AccessStatus.FREE else AccessStatus.REQUIRES_AUTH }
                )
                
                // currentStreamingUrl is cleared, so any later VOD load on this key counts as a
                // new URL.
                holder.currentAuthToken = s
                holder.currentVideoId = s1
                holder.currentStreamingUrl = null
                setPlayingState(holder, autoPlay)
                requestFocus(key)
                audioFocusManager.onPlaybackStarted()
            }

            // Configure UI for Live TV player key
            if (key == MediaType2.LIVE_TV && fullscreen) {
                player.setUseController(true)
            } else {
                player.setUseController(false)
            }

            // Apply mute state
            player.shouldPlayMuted(muted)
            // Unlike the VOD path, the mute state comes from the caller's muted argument.
            setMutedState(holder, muted)
        } catch (e2: Exception) {
            // Errors are logged with the video ID and are not rethrown.
            Timber.e(e2, "Failed to set player source for videoId: $s1")
        }
    }

    /**
     * Enters Picture-in-Picture mode for the given player key.
     */
    fun enterPip(key: MediaType2) {
            // Ignored while already in PiP. Entering PiP turns fullscreen off, sets transitioning,
            // records the key and unmutes its player. LIVE_TV is always resumed, while VOD resumes
            // only if its holder was marked playing.
            if (!inPip) {
                inPip = true
                pipState.value = true
                fullscreen = false
                fullscreenState.value = false
                transitioning = true
                pipKeyState.value = key
                val holder = getOrCreateHolder(key)
                // The observable flag and the player are both unmuted, so audio is heard in PiP.
                setMutedState(holder, false)
                val player = holder.player
                if (player != null) {
                    try {
                        player.shouldPlayMuted(false)
                        // Configure playback based on player key
                        when (key) {
                            MediaType2.LIVE_TV -> {
                                // Live TV: Always play audio in PiP
                                player.play()
                            }
                            MediaType2.VOD -> {
                                // VOD: Only play audio if it was playing before
                                if (holder.playingState.value) {
                                    player.play()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "Failed to configure player for PiP")
                    }
                }
            }
    }

    /**
     * Exits fullscreen for the given player key.
     */
    fun exitFullscreen(key: MediaType2) {
        val holder = getOrCreateHolder(key)
        // pausePlayer sets this flag when it pauses in fullscreen. For example, pausing VOD in
        // fullscreen sets it to true. Leaving fullscreen then consumes it, marks the holder not
        // playing, and pauses again with controls hidden, so the video stays paused.
        val wasPaused = holder.wasPausedInFullscreen
            fullscreen = false
            fullscreenState.value = false
            // Leaving fullscreen always unmutes, whether or not the player was paused.
            setMutedState(holder, false)
            if (wasPaused) {
                holder.wasPausedInFullscreen = false
                setPlayingState(holder, false)
            }
            val player = holder.player
            if (player != null) {
                try {
                    player.shouldPlayMuted(false)
                    // If we had paused this player due to fullscreen, pause it again to avoid auto-play
                    if (wasPaused) {
                        player.pause()
                        audioFocusManager.onPlaybackPaused()
                        player.setUseController(false)
                    }
                } catch (e1: Exception) {
                    Timber.w(e1, "Failed to unmute player when exiting fullscreen")
                }
            }
    }

    /**
     * Exits Picture-in-Picture mode.
     */
    fun exitPip(key: MediaType2) {
        // clearPipState also turns fullscreen off. Unlike interruptPip, the holder's playing flag
        // is left unchanged here and the player stays unmuted, but the player is still paused.
        clearPipState()
        val holder = getOrCreateHolder(key)
        setMutedState(holder, false)
        holder.wasPausedInFullscreen = false
        pausePlayerWithReason(holder, "PiP exit")
        audioFocusManager.onPlaybackPaused()
    }

    /**
     * Interrupts PiP mode and mutes the focused player.
     */
    fun interruptPip() {
            // Does nothing outside PiP. Inside PiP, the focused player is muted, marked not
            // playing and paused, recorded in pendingKey, and pipExitCallback runs. With no
            // focused key, only the PiP and fullscreen flags are cleared.
            if (!inPip) {
                return
            }
            clearPipState()
            val focused = focusedKey
            if (focused != null) {
                // Always-mute policy for VOD and Live TV
                val holder = getOrCreateHolder(focused)
                setMutedState(holder, true)
                setPlayingState(holder, false)
                holder.wasPausedInFullscreen = false
                pausePlayerWithReason(holder, "PiP interruption")
                pendingKey.value = focusedKey
                audioFocusManager.onPlaybackPaused()
                pipExitCallback?.invoke()
            }
    }

    /**
     * Pauses playback for the given player key.
     */
    fun pausePlayer(key: MediaType2) {
        // The playing flag is cleared before anything else, so observers see the pause even if
        // pausing the player fails.
        val holder = getOrCreateHolder(key)
        setPlayingState(holder, false)
            // Reads the flow rather than the field. This class always writes both together.
            if (fullscreenStateFlow.value) {
                holder.wasPausedInFullscreen = true
            }
            val player = holder.player
            if (player != null) {
                try {
                    player.pause()
                    player.setUseController(false)
                } catch (e1: Exception) {
                    Timber.w(e1, "Failed to pause player")
                }
            }
            // Tracking stops even when the key has no player.
            stopTracking(key)
    }


    /**
     * Pauses a playing player and marks it as paused by the system.
     */
    fun suspendPlayer(key: MediaType2) {
        val holder = getOrCreateHolder(key)
        // Acts only on a playing holder. pausedBySystem lets onFullscreenResume restart it. For
        // example, suspendPlayer on a playing key sets the flag and pauses it. onFullscreenResume
        // then clears the flag, marks the holder playing and calls play().
        if (!holder.playingState.value) {
            return
        }
        holder.pausedBySystem = true
        pausePlayer(key)
        audioFocusManager.onPlaybackPaused()
    }

    fun stopPlayer(key: MediaType2) {
        // Unlike pausePlayer, this does not stop tracking or touch wasPausedInFullscreen. It marks
        // the player inactive in the controller, and a failing pause is ignored.
        val holder = getOrCreateHolder(key)
        holder.playingState.value = false
        holder.pausedBySystem = true
        holder.player?.let { player ->
            playerController.markPlayerActive(player, false)
            runCatching { player.pause() }
            audioFocusManager.onPlaybackPaused()
        }
    }

    /**
     * Pauses a player with a specific reason for logging.
     */
    fun pausePlayerWithReason(holder: PlayerHolder, s: String) {
        // Pauses without changing the holder's playing flag. s only labels the log message.
        val player = holder.player
        if (player != null) {
            try {
                player.pause()
            } catch (e1: Exception) {
                Timber.w(e1, "Failed to pause player during $s")
            }
        }
    }

    /**
     * Starts playback for the given player key.
     */
    fun playPlayer(key: MediaType2) {
        // The playing flag and the cleared fullscreen marker are set before play(). If play()
        // throws, the flag stays true, but focus, the audio focus report and tracking are skipped.
        val holder = getOrCreateHolder(key)
        setPlayingState(holder, true)
        holder.wasPausedInFullscreen = false
        // Clear pending key if this is the pending player
        if (pendingKey.value == key) {
            pendingKey.value = null
        }
            val player = holder.player
            if (player != null) {
                try {
                    player.setUseController(false)
                    player.play()
                    audioFocusManager.onPlaybackStarted()
                    requestFocus(key)
                    startTracking(key)
                } catch (e1: Exception) {
                    Timber.w(e1, "Failed to play player")
                }
            }
    }

    /**
     * Requests focus for the given player key.
     */
    fun requestFocus(requestedFocusKey: MediaType2) {
        // Focusing a different key first ends PiP through interruptPip, which mutes and pauses the
        // player that was focused. Every other existing holder is then marked not playing, and
        // each one with a player is paused and written to pendingKey, so the last key visited
        // wins. Example: focusing VOD while LIVE_TV plays marks LIVE_TV not playing, pauses it,
        // sets pendingKey to LIVE_TV and focusedKey to VOD.
        if (requestedFocusKey != focusedKey) {
            interruptPip()
        }
        val iterator = playersByKey.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val key = next.key
            val holder = next.value
            if (key != requestedFocusKey) {
                holder.playingState.value = false
                val player = holder.player
                if (player != null) {
                    pendingKey.value = key
                    player.pause()
                }
            }
        }
        focusedKey = requestedFocusKey
    }

    /**
     * Enters fullscreen mode for the given player key.
     */
    fun enterFullscreen(key: MediaType2, onEnter: () -> Unit) {
        // Unmute the player
        val holder = getOrCreateHolder(key)
        // Unlike onFullscreenResume, entering fullscreen does not start playback. onEnter runs
        // after the unmute attempt, even when that attempt failed.
        fullscreen = true
        fullscreenState.value = true
        // Mark as transitioning
        transitioning = true
        try {
            setMutedState(holder, false)
            holder.player?.shouldPlayMuted(false)
        } catch (e: Exception) {
            Timber.w(e, "Failed to unmute player for fullscreen")
        }
        onEnter.invoke()
    }

    /**
     * Clears Picture-in-Picture state.
     */
    fun clearPipState() {
        // Any PiP exit also turns fullscreen off. transitioning is left untouched.
        inPip = false
        pipState.value = false
        pipKeyState.value = null
        // Also clear fullscreen state
        fullscreen = false
        fullscreenState.value = false
    }

    /**
     * Destroys a player for the given key, releasing resources.
     */
    fun destroyPlayer(key: MediaType2) {
        // The finally block replaces the map entry even if tearing down throws. The replacement is
        // holder.copyPlaybackState(), with its mute and playing flags set to true.
        val holder = getOrCreateHolder(key)
        try {
            val player = holder.player
            if (player != null) {
                // destroy is attempted only when detaching did not throw, and failures inside
                // destroy are ignored.
                var detached = true
                try {
                    detachPlayer(player)
                } catch (detachImpossible: Exception) {
                    Timber.w(detachImpossible, "Error during player cleanup")
                    detached = false
                }
                if (detached) {
                    try {
                    player.destroy()
                    } catch (unused: Exception) {
                        // Player might already be destroyed
                    }
                }
            }
        } finally {
            val reset = with(PlayerHolder) { holder.copyPlaybackState() }
            reset.muteState.value = true
            reset.playingState.value = true
            // From here on, getOrCreateHolder returns this replacement, so getOrCreatePlayer
            // builds a new player on the next call.
            playersByKey[key] = reset
        }
        // Release audio focus and drop the focus listener
        val focus = audioFocusManager
        // Audio focus is released on every destroy, whichever key it is. The listener is dropped
        // and playback is marked as no longer requested. If focus was held, the stored request is
        // abandoned through AudioManager.abandonAudioFocusRequest.
        focus.onPlaybackPaused()
        focus.focusListener = null
        focus.playbackRequested = false
        if (focus.hasAudioFocus) {
            focus.hasAudioFocus = false
            val value = focus.focusRequest.value
            if (value != null) {
                focus.audioManager.abandonAudioFocusRequest(value)
            }
        }
    }

    /**
     * Gets or creates a PlayerHolder for the given player key.
     */
    fun getOrCreateHolder(key: MediaType2): PlayerHolder {
        // Every public method reaches holders through here, so a key gets a holder the first time
        // any of them is called. A new holder has no player, no job, and fixed starting values in
        // its state flows: IDLE playback state and zero for both Long flows.
        val existing = playersByKey[key]
        if (existing == null) {
            val holder = PlayerHolder(
                null,
                null,
                null,
                null,
                MutableStateFlow(true),
                MutableStateFlow(true),
                MutableStateFlow(PlaybackState.IDLE),
                MutableStateFlow(0L),
                MutableStateFlow(0L),
                MutableStateFlow(false),
                null,
                false
            )
            playersByKey[key] = holder
            return holder
        }
        return existing
    }

    /**
     * Resumes Live TV playback. Only resumes if Live TV is the focused player.
     */
    fun resumeLiveTv() {
        // Acts only outside fullscreen, when LIVE_TV is focused and has a player. If no recovery
        // was needed, the holder is marked playing and the focus helper is told playback started.
        // play() is not called on the player here.
        if (!fullscreen && focusedKey == MediaType2.LIVE_TV) {
            if (playersByKey[MediaType2.LIVE_TV]?.player != null) {
                if (!recoverPlayer(MediaType2.LIVE_TV)) {
                    val holder = getOrCreateHolder(MediaType2.LIVE_TV)
                    setPlayingState(holder, true)
                    holder.wasPausedInFullscreen = false
                    audioFocusManager.onPlaybackStarted()
                }
            }
        }
    }

    /**
     * Observes whether the player for the given key is playing.
     */
    fun observePlayerStatus(key: MediaType2): StateFlow<Boolean> = getOrCreateHolder(key).playingState.asStateFlow()

    /**
     * Observes the muted state for the given player key.
     */
    fun observeMuteState(key: MediaType2): StateFlow<Boolean> {
        // Creates the holder if needed, so a key can be observed before any player exists for it.
        val muteState = getOrCreateHolder(key).muteState
        return muteState.asStateFlow()
    }

    /**
     * Resumes a player when returning to fullscreen.
     * Ensures the player is in the correct state (playing).
     */
    fun onFullscreenResume(key: MediaType2) {
        // Returning to fullscreen sets both fullscreen flags before the holder is examined.
        fullscreen = true
        fullscreenState.value = true

        val holder = getOrCreateHolder(key)
        // If the player was paused by the system, mark it as playing again
        if (holder.pausedBySystem) {
            // Only a system pause, from suspendPlayer or stopPlayer, is reversed here. A pause the
            // user made keeps playingState false, so play() is skipped below.
            holder.pausedBySystem = false
            holder.wasPausedInFullscreen = false
            setPlayingState(holder, true)
        }

        val player = holder.player
        if (player != null) {
            try {
                val shouldPlay = holder.playingState.value
                if (shouldPlay) {
                    player.play()
                    audioFocusManager.onPlaybackStarted()
                }
            } catch (e: Exception) {
                Timber.w(e, "Failed to ensure player playing on fullscreen resume")
            }
        }
    }

    /**
     * Re-prepares the current media item at the last known position.
     */
    fun restorePlayback(playerKey: MediaType2) {
        // Works on the media player nested inside the VLPlayer. It re-sets the current media item
        // at the current position and prepares it again, resuming only if the holder is marked
        // playing.
        val holder = getOrCreateHolder(playerKey)
        val vlPlayer = holder.player
        if (vlPlayer != null) {
            val player = vlPlayer.player
            if (player != null) {
                var position = player.currentPosition
                // A negative position is clamped to 0, so a value such as -1 restarts the item
                // from the beginning.
                if (position < 0L) {
                    position = 0L
                }
                val mediaItem = player.currentMediaItem
                if (mediaItem != null) {
                    val shouldPlay = holder.playingState.value
                    // Failures while setting, preparing or resuming are caught together and
                    // logged. No state is changed when one occurs.
                    val result = runCatching {
                        player.setMediaItem(mediaItem, position)
                        player.prepare()
                        player.playWhenReady = shouldPlay
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        Timber.e(error, "restorePlayback: failed to re-prepare player")
                    }
                }
            }
        }
    }
}

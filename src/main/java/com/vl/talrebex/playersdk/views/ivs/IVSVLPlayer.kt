/*
 * Wraps an IVS player in a FrameLayout that renders video onto a SurfaceView, shows text captions
 * and drives an overlay of controls: play/pause, 10-second rewind and forward, a seek bar, a live
 * label, a caption toggle and a quality sheet. Callers run initView, then initPlayer, then
 * playerLoadStream. playerLoadStream either loads the content straight away or, when
 * currentAdTagUrl is set, first requests IMA ads. Ads play through the same player: loadAd loads
 * each ad URL and sets isAdPlaying, which hides the controls until resumeContentAfterAdPlayback
 * reloads contentUrl. Two main-looper Handlers share the overlay: one applies visibility changes
 * for the 5-second auto-hide, and the other reruns updateProgress every 200 ms.
 */
package com.vl.talrebex.playersdk.views.ivs

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.TextCue
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.IVSPlaybackControlView

import java.util.Formatter
import java.util.Locale

/**
 * Implements SurfaceHolder.Callback so the surface's lifetime is handed to the player, and
 * QualityClickListener so picks from the quality sheet reach onItemClick.
 */
class IVSVLPlayer @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), SurfaceHolder.Callback,
    PlayerQualitySheetDialog.QualityClickListener {

    /**
     * Kept so initPlayer can attach the same listener to every new player it creates.
     */
    private var playerListener: Player.Listener? = null

    private var controller: IVSPlaybackControlView? = null
    /**
     * Read from shared preferences in init. Any value other than the default layout makes init
     * swap the stock controls root for an IVSPlaybackControlView.
     */
    private var controllerLayoutId: Int

    interface VisibilityListener {
        fun onVisibilityChange(visibility: Int)
    }

    private val TAG: String = "IVSVLPlayer"
    private val DEFAULT_SHOW_TIMEOUT_MS = 5000L
    private val formatBuilder: StringBuilder
    private val formatter: Formatter

    private var player: Player? = null
    private var close_caption_button: View? = null
    /**
     * Starts true. Once the user hides captions, setCaptionView still updates the text but stops
     * making the caption view visible.
     */
    private var isCaptionActive: Boolean = true

    internal lateinit var surfaceView: SurfaceView
    /**
     * Set from outside. The surface layout listener fits the surface only when both dimensions are
     * positive.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0

    private lateinit var captionView: TextView
    private lateinit var playerControlsRoot: ConstraintLayout

    private var playButtonView: ImageView? = null
    private var rew: AppCompatImageButton? = null
    private var fwd: AppCompatImageButton? = null

    private var tv_progress_text: TextView? = null
    private var tv_duration_text: TextView? = null
    private var seek_bar: SeekBar? = null
    private var live: TextView? = null
    private var visibilityHandler: Handler? = null
    private var positionHandler: Handler? = null

    var visibilityListener: VisibilityListener? = null
    /**
     * Time in seconds, passed to the ad rendering settings. A negative value (the default -1)
     * skips the initial seek in onAdsManagerLoaded; 12.5, for example, seeks to 12500 ms.
     */
    private var playAdsAfterTime: Double = -1.0
    private lateinit var sdkFactory: ImaSdkFactory
    private lateinit var adsLoader: AdsLoader
    private var contentUrl: String? = null
    private var adsManager: AdsManager? = null
    private var contentProgressProvider: ContentProgressProvider? = null
    /**
     * Set by loadAd and cleared by resumeContentAfterAdPlayback. While true, show and
     * updateProgress keep the controls hidden.
     */
    private var isAdPlaying = false
    /**
     * When true, the content progress provider reports that time is not ready.
     */
    private var isAdDisplayed = false

    /**
     * When non-null at the moment playerLoadStream runs, ads are requested instead of loading the
     * content.
     */
    var currentAdTagUrl: String? = null
    /**
     * Lets IMA play ads through this view's own IVS player. Only loadAd and getAdProgress act on
     * the player; the other overrides only log.
     */
    private val videoAdPlayer: VideoAdPlayer = object : VideoAdPlayer {
        override fun getVolume(): Int {
            return 0
        }

        override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
            Log.d("ads VideoAdPlayer: ", "loadAd  " + adMediaInfo.url)
            // Replaces whatever is loaded in the player with the ad media and starts it. The flag
            // set after it hides the controls on the next show or updateProgress call.
            player?.load(Uri.parse(adMediaInfo.url))
            play()
            isAdPlaying = true
        }

        override fun release() {
        }

        override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
            Log.d("ads VideoAdPlayer: ", "addCallback  ")
        }

        override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
            Log.d("ads VideoAdPlayer: ", "removeCallback  ")
        }

        // Reports position and duration only while an ad is flagged and the duration is positive,
        // e.g. 3000 of 15000 ms. In every other case IMA is told the time is not ready.
        override fun getAdProgress(): VideoProgressUpdate {
            if (player == null) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY
            } else if (isAdPlaying && player!!.duration > 0) {
                return VideoProgressUpdate(player!!.position, player!!.duration)
            }
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }

        override fun stopAd(adMediaInfo: AdMediaInfo) {
            Log.d("ads VideoAdPlayer: ", " stopAd  " + adMediaInfo.url)
        }

        override fun playAd(adMediaInfo: AdMediaInfo) {
            Log.d("ads VideoAdPlayer: ", "playAd  " + adMediaInfo.url)
        }

        override fun pauseAd(adMediaInfo: AdMediaInfo) {
            Log.d("ads VideoAdPlayer: ", " pauseAd  " + adMediaInfo.url)
        }
    }

    init {
        val context: Context = context
        // The preferences file and key names come from string resources. The default controller id
        // is the same layout inflated just below.
        val pref = context.getSharedPreferences(
            context.getString(R.string.pref_file_name_for_adRepositories), Context.MODE_PRIVATE
        )
        controllerLayoutId = pref.getInt(
            context.getString(R.string.video_controller_layout_id),
            R.layout.ivs_vl_season_player_layout_exo_player_surface
        )
        LayoutInflater.from(mContext)
            .inflate(R.layout.ivs_vl_season_player_layout_exo_player_surface, this)
        if (controllerLayoutId != R.layout.ivs_vl_season_player_layout_exo_player_surface) {
            // The !! throws if the inflated layout has no playerControlsRoot view.
            val old = findViewById<View>(R.id.playerControlsRoot)!!
            // Field initializers run before this block, so controller is still null here and a new
            // control view is always built with the old view's layout params.
            if (controller == null) {
                val newController = IVSPlaybackControlView(context, null, 0, attrs)
                newController.layoutParams = old.layoutParams
                controller = newController
            }
            val parent = old.parent as ViewGroup
            // Inserting at the same index keeps the replacement in the old view's place and
            // drawing order within the parent.
            val index = parent.indexOfChild(old)
            parent.removeView(old)
            parent.addView(controller, index)
        }
        formatBuilder = StringBuilder()
        formatter = Formatter(formatBuilder, Locale.getDefault())
    }


    /**
     * Attaches the listener to the current player if one exists and remembers it for later
     * players. Only the most recent listener is remembered.
     */
    fun addPlayerListener(playerListener: Player.Listener?) {
        this.playerListener = playerListener
        playerListener?.let {
            player?.addListener(it)
        }
    }

    // Maps the IVS player state to the numeric playback state codes used by callers
    fun getPlaybackState(): Int {
        // Returns -1 before initPlayer and after release, when there is no player.
        return when (player?.state) {
            Player.State.READY -> 3
            Player.State.PLAYING -> 0
            Player.State.BUFFERING -> 2
            Player.State.ENDED -> 4
            Player.State.IDLE -> 1
            null -> -1
        }
    }

    /**
     * Returns 0 when there is no player.
     */
    fun getCurrentPosition(): Long {
        return player?.position ?: 0L
    }

    fun getDuration(): Long {
        return player?.duration ?: 0L
    }


    fun getPlayWhenReady(): Boolean {
        return true
    }

    /**
     * Must run before initPlayer and before any caption is set, since surfaceView and captionView
     * are lateinit. The layout listener posts the fit so it runs after the layout pass, and only
     * once the video size is known.
     */
    fun initView() {
        surfaceView = findViewById<SurfaceView>(R.id.surface_view)!!
        getSurfaceView().getHolder().addCallback(this)
        getSurfaceView().addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            getSurfaceView().post {
                if (videoWidth > 0 && videoHeight > 0) {
                    VLUtils.fitSurfaceToView(getSurfaceView(), videoWidth, videoHeight)
                }
            }
        }
        captionView = findViewById<TextView>(R.id.captionView)!!
        captionView.setBackgroundColor(Color.BLACK)
        captionView.setTextColor(Color.WHITE)
        captionView.setTypeface(Typeface.MONOSPACE)
        captionView.setTextAlignment(TEXT_ALIGNMENT_CENTER)
    }

    /**
     * Releases any earlier player before creating a new one and attaching the stored listener. The
     * new player gets a surface only through updateSurface, which surfaceCreated calls.
     */
    fun initPlayer() {
        player?.release()
        player = Player.Factory.create(context)
        playerListener?.let {
            player?.addListener(it)
        }
        // Wires up the controls. This ends with show(true), so the overlay appears and its
        // auto-hide timer starts.
        initControls()
    }

    fun updateSurface(surface: Surface?) {
        player?.setSurface(surface)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d(TAG, "Surface created")
        updateSurface(holder.surface)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d(TAG, "Surface destroyed")
        // Detaches the surface so the player does not draw into a destroyed surface.
        updateSurface(null)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    fun setCaptionView(cue: Cue) {
        // The cast throws ClassCastException for any cue that is not a TextCue.
        captionView.setText((cue as TextCue).text)
        // The caption toggle is revealed on the first cue. The caption view itself appears only if
        // the user has not switched captions off.
        close_caption_button?.setVisibility(VISIBLE)
        if (isCaptionActive) {
            captionView.setVisibility(VISIBLE)
            (close_caption_button as? ToggleButton?)?.setChecked(true)
        }
    }

    fun playerLoadStream(uri: Uri) {
        Log.d(TAG, "Loading stream URI: $uri")
        // Stored so resumeContentAfterAdPlayback and getStreamingUri can use it after ads have
        // replaced the player's source.
        contentUrl = uri.toString()
        if (currentAdTagUrl != null) {
            // With an ad tag the content is not loaded here. It is loaded later by
            // resumeContentAfterAdPlayback, after the ads or on an ad error.
            initAds()
            return
        } else {
            player?.let {
                if (player != null) {
                    player?.load(uri)
                }
            }
        }

    }

    fun handleIVSSetting(qualityButton: AppCompatTextView?) {
        qualityButton?.setOnClickListener {
            // Needs a live player, because the !! on qualities throws without one, and a context
            // that is a FragmentActivity for the fragment manager.
            PlayerQualitySheetDialog.newInstance(player?.qualities!!, this)
                .show((mContext as FragmentActivity).supportFragmentManager, PlayerQualitySheetDialog.TAG)
        }
    }

    /**
     * Builds a new IMA pipeline on every call. The ad UI goes into adUiContainer and playback goes
     * through videoAdPlayer. Loader errors fall back to content, and loaded managers go to
     * AdsLoadedListener.
     */
    private fun initAds() {
        sdkFactory = ImaSdkFactory.getInstance()
        val settings: ImaSdkSettings = sdkFactory.createImaSdkSettings()
        val container: AdDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
            findViewById<View>(R.id.adUiContainer) as ViewGroup,
            videoAdPlayer
        )
        adsLoader = sdkFactory.createAdsLoader(mContext, settings, container)
        adsLoader.addAdErrorListener {
            Log.d("ads Error: ", it.error.message ?: "")
            resumeContentAfterAdPlayback()
        }
        adsLoader.addAdsLoadedListener(AdsLoadedListener())
        contentProgressProvider = ContentProgressProvider {
            // Content time counts as not ready while an ad is displayed, when there is no player,
            // or when the duration is not positive, as with the -1 that updateProgress treats as
            // live.
            if (isAdDisplayed || player == null || (player?.duration ?: 0) <= 0) {
                return@ContentProgressProvider VideoProgressUpdate.VIDEO_TIME_NOT_READY
            }
            VideoProgressUpdate(player?.position ?: 0, player?.duration ?: 0)
        }
        val request: AdsRequest = sdkFactory.createAdsRequest()
        if (currentAdTagUrl != null) {
            request.setAdTagUrl(currentAdTagUrl)
        }
        contentProgressProvider?.let {
            request.contentProgressProvider = it
        }
        playAdsAfterTime = playAdsAfterTime
        // Asynchronous: the result arrives at AdsLoadedListener or at the error listener above.
        adsLoader.requestAds(request)
    }

    /**
     * Looks the views up again on each call, so every initPlayer replaces the listeners and
     * handlers.
     */
    private fun initControls() {
        playerControlsRoot = findViewById<ConstraintLayout>(R.id.player_controls_root)!!
        playButtonView = findViewById(R.id.playButton)
        rew = findViewById(R.id.btnRewind)
        fwd = findViewById(R.id.btnForward)

        playButtonView?.apply {
            visibility = VISIBLE
            setImageResource(R.drawable.play)
            // The icon is swapped right away for feedback. updateProgress also syncs it with the
            // player state on every tick.
            setOnClickListener { view ->
                if (player?.state == Player.State.PLAYING) {
                    setImageResource(R.drawable.play)
                    pause()
                } else {
                    setImageResource(R.drawable.pause)
                    play()
                }
            }
        }
        rew?.setOnClickListener {
            val rewindJump = 10000L
            val currentPlayer = player
            // Steps back 10 s, clamped at 0: from 25000 ms it seeks to 15000, and from 4000 ms it
            // seeks to 0.
            if (currentPlayer != null && currentPlayer.position >= rewindJump) {
                currentPlayer.seekTo(currentPlayer.position - rewindJump)
            } else {
                player?.seekTo(0L)
            }
        }

        fwd?.setOnClickListener {
            val seekJump = 10000L
            val currentPlayer = player
            // Steps forward 10 s, clamped at the end: at 55000 of 60000 ms it seeks to 60000.
            if (currentPlayer != null && currentPlayer.position + seekJump < currentPlayer.duration) {
                currentPlayer.seekTo(currentPlayer.position + seekJump)
            } else {
                player?.seekTo(player?.duration ?: 0L)
            }
        }
        // Each message's what is applied directly as a View visibility, so the 4 that show posts
        // is INVISIBLE and auto-hides the controls.
        visibilityHandler = Handler(Looper.getMainLooper()) { msg ->
            visibilityListener?.onVisibilityChange(msg.what)
            playerControlsRoot.visibility = msg.what
            true
        }
        // Any message triggers updateProgress, which schedules the next message itself. Together
        // they form the 200 ms refresh loop.
        positionHandler = Handler(Looper.getMainLooper()) { msg ->
            updateProgress()
            false
        }
        seek_bar = findViewById(R.id.sbVideo)
        seek_bar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (player != null && fromUser) {
                    val duration = if (player != null) player!!.duration else 0L
                    // The seek bar's max is the duration in ms, so progress is in ms too. Only
                    // user drags inside a known duration cause a seek.
                    if (duration > 0 && progress.toLong() <= duration) {
                        player?.seekTo(progress.toLong())
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        tv_progress_text = findViewById(R.id.tvCurrentTime)
        tv_duration_text = findViewById(R.id.tvTotalTime)
        live = findViewById(R.id.tvLive)


        close_caption_button = findViewById<View>(R.id.btnCloseCaptions)
        close_caption_button?.setOnClickListener { view ->
            val v_show: Int = captionView.getVisibility()
            if (v_show == VISIBLE) {
                captionView.setVisibility(INVISIBLE)
                (close_caption_button as? ToggleButton?)?.setChecked(false)
                isCaptionActive = false
            } else {
                isCaptionActive = true
                captionView.setVisibility(VISIBLE)
                (close_caption_button as? ToggleButton?)?.setChecked(true)
            }
        }
        show(true)
    }

    /**
     * Refreshes the controls and reschedules itself. The loop starts only when updateProgress is
     * called directly. It stops after the early return, which also hides the controls, for example
     * while an ad plays, or once the view is detached.
     */
    fun updateProgress() {
        if (!::playerControlsRoot.isInitialized || player == null || isAdPlaying) {
            if (::playerControlsRoot.isInitialized) {
                playerControlsRoot.visibility = INVISIBLE
            }
            return
        }
        if (player?.state == Player.State.PLAYING) {
            playButtonView?.setImageResource(R.drawable.pause)
        } else {
            playButtonView?.setImageResource(R.drawable.play)
        }
        val position = player?.position ?: 0L
        val duration = player?.duration ?: 0L
        val bufferedPosition = player?.bufferedPosition ?: 0L
        // A duration of -1 is treated as a live stream: the seek bar, times and skip buttons are
        // hidden and the live label is shown.
        if (duration == -1L) {
            seek_bar?.setVisibility(INVISIBLE)
            tv_progress_text?.setVisibility(INVISIBLE)
            tv_duration_text?.setVisibility(INVISIBLE)
            live?.setVisibility(VISIBLE)
            rew?.setVisibility(GONE)
            fwd?.setVisibility(GONE)
        } else {
            live?.setVisibility(GONE)
            // Times are passed as Int milliseconds, so values above Int.MAX_VALUE (about 24.8
            // days) wrap when converted.
            seek_bar?.setMax(duration.toInt())
            seek_bar?.setProgress(position.toInt())
            seek_bar?.setSecondaryProgress(bufferedPosition.toInt())
            tv_duration_text?.setText(VLUtils.timeToString(duration))
            tv_progress_text?.setText(VLUtils.timeToString(position))
            seek_bar?.setVisibility(VISIBLE)
            tv_duration_text?.setVisibility(VISIBLE)
            tv_progress_text?.setVisibility(VISIBLE)
            rew?.setVisibility(VISIBLE)
            fwd?.setVisibility(VISIBLE)
        }
        if (isAttachedToWindow()) {
            // Clearing first keeps at most one tick pending, even when updateProgress is also
            // called from outside the loop.
            positionHandler?.removeMessages(0)
            positionHandler?.sendEmptyMessageDelayed(0, 200L)
        }
    }

    fun getSurfaceView(): SurfaceView {
        return surfaceView
    }

    fun getStreamingUri(): Uri {
        return Uri.parse(contentUrl)
    }

    fun seek(position: Long) {
        player?.seekTo(position)
    }

    fun play() {
        Log.d(TAG, "Starting playback")
        player?.play()
    }

    /**
     * Stops the progress loop and drops the player, so calls that use the player become no-ops
     * until initPlayer runs again.
     */
    fun release() {
        positionHandler?.removeMessages(0)
        player?.release()
        player = null
    }

    /**
     * Ignored until the controls are wired and a player exists. Only ACTION_DOWN is consumed,
     * toggling the overlay.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!::playerControlsRoot.isInitialized || player == null) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (playerControlsRoot.getVisibility() != VISIBLE) {
                    show(true)
                } else {
                    show(false)
                }
                return true
            }

            else -> {}
        }
        return false
    }

    /**
     * Pending show and hide messages are cleared first, so timers never stack. While an ad is
     * flagged the overlay is always hidden. The listener is told the resulting visibility.
     */
    fun show(show: Boolean) {
        if (!::playerControlsRoot.isInitialized) {
            return
        }
        visibilityHandler?.removeMessages(4)
        visibilityHandler?.removeMessages(0)
        if (show && !isAdPlaying) {
            playerControlsRoot.setVisibility(VISIBLE)
            val msg = visibilityHandler?.obtainMessage(4)
            if (msg != null) {
                visibilityHandler?.sendMessageDelayed(msg, DEFAULT_SHOW_TIMEOUT_MS)
            }
        } else {
            playerControlsRoot.setVisibility(INVISIBLE)
        }
        visibilityListener?.onVisibilityChange(playerControlsRoot.getVisibility())
    }

    /**
     * true cancels any pending auto-hide and leaves the overlay as it is. false shows the controls
     * and restarts the 5-second timer.
     */
    fun disableAutoHide(isVisible: Boolean) {
        if (isVisible) {
            visibilityHandler?.removeMessages(4)
            visibilityHandler?.removeMessages(0)
        } else {
            show(true)
        }
    }

    fun pause() {
        Log.d(TAG, "Pausing playback")
        player?.pause()
    }

    /**
     * Returns 0 when there is no player.
     */
    fun getBitrate(): Long {
        return player?.getAverageBitrate() ?: 0
    }

    /**
     * The default rate of 0.5 plays at half speed. stopSlowMo restores 1.
     */
    fun startSlowMo(playBackRate: Float = 0.5F) {
        if (player == null) {
            return
        }
        player?.setPlaybackRate(playBackRate)
    }

    fun stopSlowMo() {
        if (player == null) {
            return
        }
        player?.setPlaybackRate(1f)
    }

    /**
     * Stores the new manager, routes its events to content pause and resume, then initializes it
     * with playAdsAfterTime.
     */
    inner class AdsLoadedListener : AdsLoader.AdsLoadedListener {
        override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
            adsManager = adsManagerLoadedEvent.adsManager
            adsManager?.addAdErrorListener { adErrorEvent ->
                Log.d("ads Error: ", "addAdErrorListener  " + adErrorEvent.error.message)
                // Manager errors resume content only while an ad is flagged. Loader errors in
                // initAds always resume.
                if (isAdPlaying) resumeContentAfterAdPlayback()
            }
            adsManager?.addAdEventListener { event ->
                if (event.type != AdEvent.AdEventType.AD_PROGRESS) {
                    Log.d("ads Event: ", "addAdEventListener " + event.type)
                }
                when (event.type) {
                    AdEvent.AdEventType.STARTED -> {}
                    // LOADED starts the ad. Pause and resume requests map onto the shared player,
                    // and a resume reloads the content.
                    AdEvent.AdEventType.LOADED -> adsManager?.start()
                    AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> pause()
                    AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> resumeContentAfterAdPlayback()
                    AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                        // After the last ad the manager is destroyed and cleared, so no further ad
                        // events reach this view.
                        if (adsManager != null) {
                            adsManager?.destroy()
                            adsManager = null
                        }
                    }

                    AdEvent.AdEventType.AD_BREAK_READY -> {}
                    AdEvent.AdEventType.AD_BREAK_STARTED -> {}
                    AdEvent.AdEventType.CLICKED -> {}
                    AdEvent.AdEventType.COMPLETED -> {}
                    AdEvent.AdEventType.FIRST_QUARTILE -> {}
                    AdEvent.AdEventType.LOG -> {}
                    AdEvent.AdEventType.MIDPOINT -> {}
                    AdEvent.AdEventType.TAPPED -> {}
                    AdEvent.AdEventType.THIRD_QUARTILE -> {}
                    AdEvent.AdEventType.AD_PROGRESS -> {}
                    else -> {}
                }
            }
            val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            adsRenderingSettings.setPlayAdsAfterTime(playAdsAfterTime)
            adsManager?.init(adsRenderingSettings)
            if (playAdsAfterTime >= 0) {
                // Seconds are converted to milliseconds, e.g. 30.0 becomes 30000.
                seek((playAdsAfterTime * 1000).toInt().toLong())
            }
        }
    }

    /**
     * Ad loading replaced the content in the player, so the content is loaded again from
     * contentUrl rather than paused and continued.
     */
    private fun resumeContentAfterAdPlayback() {
        isAdPlaying = false
        player?.load(Uri.parse(contentUrl))
        player?.play()
    }

    override fun onItemClick(qualityName: String) {
        // The literal "Auuto" is matched without regard to case and switches the player to
        // automatic quality.
        if (qualityName.equals("Auuto", ignoreCase = true)) {
            player?.setAutoQualityMode(true)
            return
        }
        getSelectedQuality(qualityName)?.let { quality ->
            player?.setQuality(quality)
        }
    }

    /**
     * Returns the quality whose name matches case-insensitively, or else the player's current
     * quality, so an unknown name re-applies what is already set. Returns null when there is no
     * player.
     */
    private fun getSelectedQuality(value: String): Quality? {
        val player = player ?: return null
        val qualities = player.qualities
        for (quality in qualities) {
            if (quality.name.equals(value, ignoreCase = true)) {
                return quality
            }
        }
        return player.quality
    }
}

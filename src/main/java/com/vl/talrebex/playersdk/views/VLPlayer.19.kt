package com.vl.talrebex.playersdk.views

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerFullScreenListener
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.background.mediatailor.AdBeaconTracker
import com.vl.talrebex.playersdk.module.network.background.mediatailor.AdProgressBeaconManager
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.provider.ChromeCastFeature
import com.vl.talrebex.playersdk.utils.AdIdManager
import com.vl.talrebex.playersdk.utils.AdUiUpdater
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView

class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {
    internal var TAG: String? = null
    private var activityInstance: FragmentActivity? = null

    private var volumePrefs: SharedPreferences? = null

    private var mediaExoPlayer: LinearLayoutCompat? = null

    private var player: ExoPlayer? = null

    private var playerEvents: VLPlayerEvent? = null

    private var backButton: ImageView? = null
    var playerView: VLPlayerView? = null


    private var playerViewIVS: IVSVLPlayer? = null

    private var title: TextView? = null

    private var shouldPlayMuted = false
    private var useController = false

    var videoWidth = 0

    var videoHeight = 0

    var totalDuration = 0

    private var customGifProgress: ImageView? = null

    private var showCustomGifProgress = false

    private val adBeaconManager = AdProgressBeaconManager()

    private var audioManager: AudioManager? = null

    var watchedTime: Long? = null

    private var currentVolume = 0


    private  var sseOverlayView: SseOverlayView? = null

    @JvmField
    var isDRMEnabled = false


    interface VisibilityListener {
        fun onVisibilityChange(visibility: Int)
    }

    interface LockStateChangeListener {
        fun onLockStateChange(isEnable: Boolean)
    }

    interface PlayerCLickedListener {
        fun onPlayerClicked()
        fun onPlayerDoubleClicked()
    }

    /**
     * The playback state setter and both position accessors are synchronized so they can be used
     * across threads.
     */
    object PlayerState {
        @JvmStatic
        @set:Synchronized
        var playbackState: Int = 0
        var isPlayWhenReady: Boolean = false

        @get:Synchronized
        @set:Synchronized
        var currentPlayingPostion: Long = 0
    }

    enum class ScreenOrientation {
        PORTRAIT, LANDSCAPE
    }

    fun setVideoDownloaded(videoDownloaded: Boolean) {
        isVideoDownloaded = videoDownloaded
    }

    fun setVLEndPoint(vlEndPoint: String) {
        this.baseURL = vlEndPoint
    }

    fun setVLBeaconEndPoint(vlBeaconEndPoint: String?) {
        this.beaconURL = vlBeaconEndPoint
    }

    fun shouldTrickPlay(shouldTrickPlay: Boolean) {
        trickPlayEnable = shouldTrickPlay
    }

    fun setTrickPlayThumbCornerRadius(cornerRadius: Float) {
        trickPlayThumbCornerRadius = cornerRadius
    }

    var _showId: String? = null

    var _showTitle: String? = null

    var _seasonId: String? = null

    var _seasonTitle: String? = null

    var _episodeId: String? = null

    var _episodeTitle: String? = null

    var _seasonNumber = 0

    var _episodeNumber = 0


    var tvControllerFocusColor: String? = null

    var tvFocusColor: String? = null


    private lateinit var tvStreamingQualityListener: TvPlayerSettingView.StreamingQualityListener

    private lateinit var mContext: Context


    fun setTvStreamingQualityListener(tvStreamingQualityListener: TvPlayerSettingView.StreamingQualityListener) {
        this.tvStreamingQualityListener = tvStreamingQualityListener
    }

    /**
     * The flag is kept for later views and also applied to any view that already exists.
     */
    fun setUseController(useController: Boolean) {
        this.useController = useController
        playerView?.setUseController(useController)
    }


    var vlPlayerFullScreenListener: VLPlayerFullScreenListener? = null

    @JvmField
    var isLiveStream = false

    private var isVideoDownloaded = false

    private var streamingURL: String? =null

    private var progress: ProgressBar? = null

    internal var error: TextView? = null


    private var adIdManager: AdIdManager? = null

    private var baseURL: String? = null
    private var beaconURL: String? = null



    private var liveBGColor: Int? = null

    fun updateLiveBGColor(color: Int) {
        liveBGColor = color
    }



    private var shouldAutoPlay = false

    private var primaryCategory: String? = null
    private var categoryList: String? = null
    private var categoryType: String? = null


    /**
     * A missing primary category is stored as the literal "Null". Null titles are dropped, so
     * titles "Drama", null and "Sports" give "Drama,Sports", and no categories give "".
     */
    fun setupCategory(video: Video) {
        primaryCategory = video.gist?.primaryCategory?.title ?: "Null"
        categoryType = video.contentType ?: video.gist?.contentType

        categoryList = video.categories
            ?.mapNotNull { it.title }   // removes null titles
            ?.joinToString(",")
            ?: ""
    }

    fun shouldAutoPlay(shouldAutoPlay: Boolean) {
        this.shouldAutoPlay = shouldAutoPlay
    }

    /**
     * Muting sets the player to 0 without touching the stored level, so unmuting restores the last
     * saved level (default 100). With no player yet, only the flag is kept.
     */
    fun shouldPlayMuted(mute: Boolean) {
        shouldPlayMuted = mute
        if (player != null) {
            if (mute) {
                player!!.volume = 0f
                return
            }
            setVolumeLevel(
                volumePrefs?.getInt(mContext.getString(R.string.vl_player_volume_pref_key), 100) ?: 100
            )
        }
    }

    fun showController() {
        this.playerView?.showController()
    }

    fun showCustomeProgessBarView(id: Int) {
        if (customGifProgress != null) {
            Glide.with(this).load(id).into(customGifProgress!!)
        }
    }

    /**
     * AdUiUpdater must be initialised with the current player and listeners before either update
     * loop starts.
     */
    fun startAdUiUpdates() {
        AdUiUpdater.init(player, this, adBeaconManager, playerEvents, watchedTime, adIdManager)
        if (isLiveStream) {
            AdUiUpdater.startLiveAdUiUpdates()
        } else {
            AdUiUpdater.startAdUiUpdates()
        }
    }

    fun shouldHonourAdBreakSeek(): Boolean? = AdUiUpdater.shouldHonourAdBreakSeek

    /**
     * Stops beacons, clears tracked beacon state, stops UI updates and drops pending MediaTailor
     * polling callbacks, so no ad callback fires after this.
     */
    fun stopAdUiUpdates() {
        adBeaconManager.stop()
        AdBeaconTracker.reset()
        AdUiUpdater.stopAdUiUpdates()
        MediaTailorAdsPollingUtil.removeHandlerCallback()
    }

    /**
     * Only one backend receives the call; playerView takes precedence over the IVS player.
     */
    fun startSlowMo(valueSpeed: Float) {
        if (playerView != null) {
            playerView!!.startSlowMo(valueSpeed)
            return
        }
        playerViewIVS?.startSlowMo(valueSpeed)
    }

    fun stopSlowMo() {
        if (playerView != null) {
            playerView!!.stopSlowMo()
            return
        }
        playerViewIVS?.stopSlowMo()
    }

    /**
     * DRM is checked first, so a DRM stream reports "DASH" even when its URL is an m3u8. A null
     * URL is tested as an empty string.
     */
    fun streamType(): String? {
        val isM3UStream = VLUtils.isM3U8Url(streamingURL ?: "")
        return if (isDRMEnabled) "DASH"
        else if (isM3UStream) "HLS"
        else "None"
    }

    fun updateRemoveForcedUpdateCallbacks(value: Boolean) {
        playerView?.controller?.updateRemoveForcedUpdateCallbacks(value)
    }

    fun showError(errorInfo: String) {
        if (error != null) {
            error!!.text = errorInfo
        }
        setVisbiltyForError()

        if (error != null) {
            error!!.visibility = VISIBLE
        }

        if (errorInfo.equals(mContext.getString(R.string.not_authorize))) {
            val thread = object : Thread() {
                override fun run() {
                }
            }
            thread.start()
        }
    }


    fun setTextColor(colorCode: String) {
        // parseColor throws on an invalid string before any view is changed, so a failure leaves
        // no partial theme.
        val color = Color.parseColor(colorCode)
        playerView?.controller?.setTextColorTheme(colorCode)
        backButton?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        title?.setTextColor(color)
    }

    /**
     * INVISIBLE keeps the controls' layout space, so hiding them does not shift other views.
     */
    fun showPausePlayButtons(isVisible: Boolean) {
        if (mediaExoPlayer != null) {
            if (isVisible) {
                mediaExoPlayer!!.visibility = VISIBLE
            } else {
                mediaExoPlayer!!.visibility = INVISIBLE
            }
        }
    }

    /**
     * Only the indicator chosen by showCustomGifProgress is toggled; the other one is left as it
     * is.
     */
    fun showProgress(isShow: Boolean) {
        if (showCustomGifProgress) {
            if (customGifProgress != null) {
                if (isShow) {
                    customGifProgress!!.visibility = VISIBLE
                } else {
                    customGifProgress!!.visibility = GONE
                }
            }
        } else {
            if (progress != null) if (isShow) {
                progress!!.visibility = VISIBLE
            } else {
                progress!!.visibility = GONE
            }
        }
    }



    /**
     * Records the tag-to-id mapping in the shared map and sets TAG before the source is switched.
     */
    fun updateSource(
        videoId: String,
        vlPlayerTag: String,
        response: VideoSignatureResponse?
    ) {
        allVideoIDs[vlPlayerTag] = videoId
        TAG = vlPlayerTag
        addVideos(listOf(videoId))
        setVideoId(videoId, response)
    }

    /**
     * Clamps to 0..100 and maps to a 0.0..1.0 player volume, e.g. 45 gives 0.45 and 150 is clamped
     * to 100, giving 1.0. The clamped value is stored even when no player exists yet.
     */
    fun setVolumeLevel(volumeLevel: Int) {
        var volumeLevel = volumeLevel
        if (volumeLevel < 0) {
            volumeLevel = 0
        } else if (volumeLevel > 100) {
            volumeLevel = 100
        }

        val volume = volumeLevel.toFloat() / 100
        if (player != null) {
            player!!.volume = volume
        }

        // The prefs handle is only assigned here, so shouldPlayMuted falls back to 100 until this
        // has run once.
        volumePrefs = mContext.getSharedPreferences(
            mContext.getString(R.string.vl_player_volume_pref_name),
            Context.MODE_PRIVATE
        )
        val prefEditor = volumePrefs?.edit()
        if (prefEditor != null) {
            prefEditor
                .putInt(mContext.getString(R.string.vl_player_volume_pref_key), volumeLevel)
        }
        if (prefEditor != null) {
            prefEditor.apply()
        }
    }
    /**
     * Sets the device music stream index directly; flags of 0 show no system volume UI. Unlike
     * setVolumeLevel, this value is not clamped.
     */
    fun setVolume(volume: Int) {
        this.currentVolume = volume
        if (audioManager != null) {
            audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }
    }

    /**
     * Runs on the main thread because it changes the view tree. It clears the shared forcePause
     * flag and resumes playback. It does nothing if no overlay was ever added.
     */
    fun sseViewRemove() {
        runOnMain {
            if (sseOverlayView != null) {
                removeView(sseOverlayView)
                forcePause = false
                if (playerView != null) {
                    playerView!!.player?.play()
                }
            }
        }
    }

    /**
     * Each call creates a new overlay and replaces the stored reference.
     */
    fun sseViewADD(startTime: Long?) {
        runOnMain {
            sseOverlayView = SseOverlayView(mContext, startTime)
            addView(sseOverlayView)
        }
    }

    /**
     * These fields belong to the class, so every VLPlayer instance shares and overwrites them.
     */
    companion object{

        @JvmField
        var allVideoIDs: HashMap<String, String> = HashMap()
        var allVideoObjects: HashMap<String, VideoSignatureResponse> = HashMap()

        var forcePause = false

        var licenseToken: String? = null
        var licenseUrl: String? = null

        var trickPlayEnable = false

        var trickPlayThumbCornerRadius: Float = 8f

        var liveManualPaused: Boolean = false


        /**
         * A labelRes of 0 means the label was set as a plain string, so nonLocalizedLabel is used
         * instead of a resource lookup.
         */
        fun getApplicationName(context: Context): String {
            val applicationInfo = context.applicationInfo
            val stringId = applicationInfo.labelRes
            return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
                stringId
            )
        }


        /**
         * The cast feature must be initialised before its listener is set up.
         */
        fun initChromeCast(
            activityInstance: FragmentActivity,
            onCastStateChange: (Int) -> Unit
        ) {
            ChromeCastFeature.init(activityInstance, onCastStateChange)
            ChromeCastFeature.setUpCastListener()
        }

        fun addCastStateListener() {
            ChromeCastFeature.addCastStateListener()
            ChromeCastFeature.registerSessionListener()
        }

        /**
         * Undoes addCastStateListener, so the two calls should be paired.
         */
        fun removeCastStateListener() {
            ChromeCastFeature.removeCastStateListener()
            ChromeCastFeature.unregisterSessionListener()
        }


    }

}

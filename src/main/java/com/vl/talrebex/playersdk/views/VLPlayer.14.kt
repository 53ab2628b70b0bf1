package com.vl.talrebex.playersdk.views

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerFullScreenListener
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.provider.ChromeCastFeature
import com.vl.talrebex.playersdk.utils.AdIdManager
import com.vl.talrebex.playersdk.utils.AdUiUpdater
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import kotlin.Pair
import kotlin.math.roundToInt

/**
 * The constructor throws a NullPointerException when given a null context.
 */
class VLPlayer(context: Context?) : FrameLayout(context!!), VLPlayerEvent.BeaconPlayerEvent,
    VLMediaAdsParsedListener {
    private var mContext: Context? = null

    private var container: FrameLayout? = null
    private var permaLink: String? = null
    var startAdobeSession: Boolean = false
    private var currentVideoId: String? = ""
    var streamingURL: String? = ""
    var tveProvider: String? = ""
    private var airPlayButton: AppCompatImageButton? = null

    var error: TextView? = null
        private set

    var title: TextView? = null
        private set

    @JvmField
    var playerView: VLPlayerView? = null

    private var playerViewIVS: IVSVLPlayer? = null
        private set

    private var player: ExoPlayer? = null
    private var playerState: PlayerState? = null

    private var timeBar: VLDefaultTimeBar? = null
    var sseOverlayView: SseOverlayView? = null

    private var playerOverlay: FrameLayout? = null
    private var progress: ProgressBar? = null
    private var customGifProgress: ImageView? = null
    private var thumbImage: ImageView? = null
    private var listener: Any? = null
    private var liveBGColor: Int? = null
    private var mediaExoPlayer: LinearLayoutCompat? = null

    var watchedTime: kotlin.Long? = null
        private set

    // ids of the videos in the playlist
    private var videoIdPlayList: List<kotlin.String>

    private var externalUrlVideoPlaylist: List<VideoSignatureResponse>

    @JvmField
    var currentVideoPosition = 0
    private var backButton: ImageView? = null
    var isLivePreviewTray: Boolean = false
        private set
    var isAudioSelector: Boolean = false
        private set
    var isStreamingQualitySelector: Boolean = false
        private set
    var isSubtitles: Boolean = false
        private set
    var isInfo: Boolean = false
        private set
    @JvmField
    var isLiveStream = false

    var isHramonicSSAIEnabled = false
        private set

    var isMainController = false
        private set

    private var pinchZoom: AppCompatImageButton? = null
    private var pipButton: AppCompatImageButton? = null
    var isPlayerOnMute: Boolean = false
        private set

 /**
  * This uses the runtime class name, so a subclass logs under its own name.
  */
 var TAG: kotlin.String? = this::class.java.simpleName
    private var audioManager : AudioManager? = null
    private var fullscreenButton: AppCompatImageButton? = null
    private var lockScreenButton: ToggleButton? = null
    private var lockVisibilityGroup: Group? = null
    private var ccToggleButton: ToggleButton? = null
    private var settingButton: AppCompatTextView? = null
    var userId: kotlin.String? = ""
        private set
    var userIdForBeacons: kotlin.String? = ""
        private set
    private var resumeWindow = 0
    private var resumePosition: Long = 0
    private var closedCaptionUri: Uri? = null
    var isFreeVideo: kotlin.Boolean = false
        private set
    private var chromeCastFeature: ChromeCastFeature? = null
    private var overlayContainer: FrameLayout? = null
    private var overlayContainerSetting: FrameLayout? = null
    var _seasonId: kotlin.String? = null
        private set
    var _episodeId: kotlin.String? = null
        private set
    var _seasonNumber: kotlin.Int = 1
        private set
    var _episodeNumber: kotlin.Int = 1
        private set
    var _showTitle: kotlin.String? = null
        private set
    var _episodeTitle: kotlin.String? = null
        private set
    var _seasonTitle: kotlin.String? = null
        private set
    var _showId: kotlin.String? = null
        private set

    var is4KStream: kotlin.Boolean = false
        private set

    private var lastSetSourceCall: (() -> Unit)? = null

    private var setColorsPrefs: SharedPreferences? = null
    var switchStream: kotlin.Boolean = false
        private set
    private var autoPlayOverlayContainer: FrameLayout? = null

    var switchingEpisode: kotlin.Boolean = false
        private set
    private var autoPlayPrefs: SharedPreferences? = null
    private var volumePrefs: SharedPreferences? = null
    private var settingPrefs: SettingPref? = null
    private var adIdManager: AdIdManager? = null


    var isVideoDownloaded: kotlin.Boolean = false
        private set
    private var failedMediaSourceLoads: MutableMap<kotlin.String, kotlin.Int>? = null
    private val controlHideMode: Map<PlayerControl, Int>
    private var activityInstance : FragmentActivity? = null

    var vlPlayerFullScreenListener: VLPlayerFullScreenListener? = null
        private set
    var isStartPlayFromBeginning: kotlin.Boolean = false
        private set

    var isShowErrorOnPlayer = false
        private set
 var isPlayerDestroyed: kotlin.Boolean = false
        private set

    private var useController = false

    /**
     * This is a single object shared by every VLPlayer in the process, not per-instance state. The
     * playbackState setter and both accessors of currentPlayingPostion are synchronized;
     * isPlayWhenReady is not.
     */
    object PlayerState {
        @JvmStatic
        var playbackState: Int = 0
            @Synchronized set

        @get:Synchronized
        @set:Synchronized
        var currentPlayingPostion: Long = 0

        var isPlayWhenReady: Boolean = false
    }

    /**
     * This returns an empty map until the title view has been found. The id entry may be null even
     * when the map is filled.
     */
    fun getSource(): HashMap<String, String?> {
        val hashMap: HashMap<String, String?> = HashMap()
        if (title != null) {
            hashMap["id"] = currentVideoId
            hashMap["name"] = title?.text.toString()
        }
        return hashMap
    }

    /**
     * The order of checks matters. Ad playback is tested first, so an ad reaching its end is
     * reported as "Advertisement", not "Complete". State 3 is Player.STATE_READY and 2 is
     * STATE_BUFFERING. With no ExoPlayer the result is "Error".
     */
    val state: String
        get() {
            val exoPlayer: ExoPlayer? = player
            return if (exoPlayer != null) {
                if (exoPlayer.isPlayingAd) {
                    "Advertisement"
                } else if ((exoPlayer.duration - exoPlayer.currentPosition <= 0)) {
                    "Complete"
                } else if (exoPlayer.playWhenReady && exoPlayer.playbackState == 3) {
                    "Playing"
                } else if (!exoPlayer.playWhenReady) {
                    "Paused"
                } else if (exoPlayer.playbackState == 2) {
                    "Buffering"
                } else if (!exoPlayer.playWhenReady) {
                    "Error"
                } else {
                    ""
                }
            } else {
                "Error"
            }
        }

    /**
     * This returns null while no AudioManager has been set. Otherwise it reports the STREAM_MUSIC
     * maximum.
     */
    fun getStreamMaxVolume(): kotlin.Int? {
        if (audioManager!= null) {
            return  audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }
        return null
    }

    fun getTotalAdsDurationBeforePlayHead(currentSec: Double): Double {
        return AdUiUpdater.getTotalAdsDurationBeforePlayHead(currentSec)
    }

    /**
     * Player volume runs from 0.0 to 1.0 and becomes a rounded percentage, so 0.754 gives 75. With
     * no player the value is 50.
     */
    val volumeLevel: kotlin.Int
        get() {
            return ((player?.volume ?: 0.5f) * 100).roundToInt()
        }

    /**
     * Seeking to C.TIME_UNSET moves to the item's default position, which for a live window is the
     * live edge. Nothing happens unless a player exists and isLiveStream is set.
     */
    fun goLive() {
        if (player != null && isLiveStream) {
            player?.seekTo(C.TIME_UNSET)
            play()
        }
    }

    var totalDuration: Int = 0
        private set

    /**
     * Every video format in every video group is visited, and later formats overwrite earlier
     * ones. The pair therefore describes the last video format listed, not necessarily the one
     * playing.
     */
    val videoEncodingFrameRatePair: Pair<kotlin.String?, kotlin.Int>
        get() {
            val v: Tracks? = player?.currentTracks
            var videoEncoding = ""
            var videoFrameRate = 0

            v?.groups?.let { groups ->
                for (groupInfo in groups) {
                    val trackType = groupInfo.mediaTrackGroup

                    if (trackType.type == C.TRACK_TYPE_VIDEO) {
                        for (j in 0 until trackType.length) {
                            val format = groupInfo.mediaTrackGroup.getFormat(j)
                            // Only three MIME types get friendly names. Any other MIME string is
                            // returned as is, and a null MIME type becomes "".
                            videoEncoding = when (val encodingCode = format.sampleMimeType) {
                                MimeTypes.VIDEO_H264 -> "H.264"
                                MimeTypes.VIDEO_H265 -> "H.265 (HEVC)"
                                MimeTypes.VIDEO_MP4V -> "MPEG-4"
                                else -> encodingCode ?: ""
                            }
                            Log.d(TAG, "conviva frameRate ${format.frameRate}")
                            // an unset frame rate keeps the last known value
                            val frameRate = format.frameRate.toInt()
                            if (frameRate != -1) videoFrameRate = frameRate
                        }
                    }
                }
            }

            return Pair(videoEncoding, videoFrameRate)
        }

    /**
     * The IVS player takes precedence whenever it is set. Otherwise a null or zero height falls
     * back to 720.
     */
    val videoHeight: kotlin.Int
        get() {

            if (playerViewIVS != null) {
                return  playerViewIVS?.getVideoHeight() ?: 720
            } else {
                val videoHeight =
                    playerView?.getVideoHeightWidth()?.first
                if (!VLUtils.isNullOrZero(videoHeight)) {
                    return playerView?.getVideoHeightWidth()?.first ?: 720
                }
                return 720
            }
        }

    /**
     * The same rule applies here, with 1280 as the fallback width.
     */
    val videoWidth: kotlin.Int
        get() {
            if (playerViewIVS != null) {
                return  playerViewIVS?.getVideoWidth() ?: 1280
            } else {
                val videoWidth = playerView?.getVideoHeightWidth()?.second
                if (!VLUtils.isNullOrZero(videoWidth)) {
                    return playerView?.getVideoHeightWidth()?.second ?: 1280
                }
                return 1280
            }
        }

    fun getpermaLink(): String? {
        return permaLink
    }

    fun hideError() {
        if (error != null) {
            error!!.visibility = GONE
        }
    }

    fun hideController() {
        if (playerView != null) {
            playerView!!.hideController()
        }
    }


    /**
     * This writes a static value, so it changes the timeout for every VLPlaybackControlView, not
     * only this player's.
     */
    fun hideAfterTimeOut(milliseconds: Int) {
        VLPlaybackControlView.DEFAULT_SHOW_TIMEOUT_MS = milliseconds
    }

    fun isRightContainerVisible(): Boolean {
        return container != null && container!!.visibility == VISIBLE
    }

    fun hasClosedCaptions(): kotlin.Boolean {
        return closedCaptionUri != null
    }

    /**
     * currentVideoPosition is zero-based. With 3 ids, position 1 gives true and position 2 gives
     * false.
     */
    fun hasNextVideo(): Boolean {
        return videoIdPlayList.size> currentVideoPosition + 1
    }

    fun hasNextVideoExternalURLPlaylist(): Boolean {
        return externalUrlVideoPlaylist.size > currentVideoPosition + 1
    }

    val isLockEnable: kotlin.Boolean?
        get() {
            return lockScreenButton?.isChecked
        }

    /**
     * This is false when there is no player, and true only for a volume of exactly 0.
     */
    val isMuted: kotlin.Boolean
        get() {

            val f: Float? = player?.volume
            return f == 0.0f
        }

    /**
     * This reports playWhenReady, so it stays true while buffering. ExoPlayer is consulted before
     * the IVS player.
     */
    val isPlaying: kotlin.Boolean
        get() {
            return if (player != null) {
                 player!!.playWhenReady
            } else playerViewIVS?.getPlayWhenReady() == true
        }

    val isPlayingDummyVideo: kotlin.Boolean
        get() {
            val mediaItem: MediaItem? =
                player?.currentMediaItem
            return if (mediaItem?.mediaId == "ads_dummy_video") true else false
        }

    fun isPrerollAdPlaying(): kotlin.Boolean {
        return AdUiUpdater.isPrerollAdPlaying()
    }

    fun isUseController(): kotlin.Boolean {
        return useController
    }

    val isDVRStreaming: kotlin.Boolean
        /**
         * checks if the playing content is dvr
         */
        get() {

            // This is false when the player view or its controller is absent.
            return getPlayerView()?.getController()?.isPlayingContentDVR() ?: false
        }

    /**
     * This must run after initializeView has inflated the layout; otherwise every lookup here
     * returns null. PlayerState is the shared singleton, so all players point at the same state.
     */
    fun initializePlayerView() {
        playerView =
            findViewById<VLPlayerView?>(R.id.simpleExoPlayerView)
        if (playerView != null) {
            playerView!!.setControlHideMode(controlHideMode)
        }
        timeBar = playerView?.findViewById<VLDefaultTimeBar?>(R.id.exo_progress)
        mediaExoPlayer =
            findViewById<LinearLayoutCompat?>(R.id.mediaExoPlayerLayout)
        playerState = PlayerState
        if (playerView != null) {
            playerView!!.tag = TAG
        }
        playerView?.getController()?.tag = TAG
        if (playerView != null) {
            playerView!!.updateLiveBGColor(liveBGColor)
        }
        if (playerView != null) {
            playerView!!.addListener(listener)
        }
        setpPlayerOptionalParam()
        if (lockVisibilityGroup != null) {
            lockVisibilityGroup!!.visibility = VISIBLE
        }
        removeOtherPlayerView(
            findViewById<View?>(R.id.videoPlayerWithAdPlayback)
        )
    }

    /**
     * The layout is inflated into this FrameLayout itself. mContext must be non-null before this
     * call or the preference lookups throw.
     */
    fun initializeView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vl_video_player, this)
        thumbImage = findViewById<ImageView?>(R.id.exo_thumb)
        backButton = findViewById<ImageView?>(R.id.backButton)
        title = findViewById<TextView?>(R.id.title)
        error = findViewById<TextView?>(R.id.error_message)
        progress = findViewById<ProgressBar?>(R.id.video_player_progress)
        customGifProgress = findViewById<ImageView?>(R.id.circle_progress)
        airPlayButton = findViewById<AppCompatImageButton?>(R.id.air_play_btn)
        container = findViewById<FrameLayout?>(R.id.rlVideoControllerRightContainer)
        pipButton = findViewById<AppCompatImageButton?>(R.id.toggle_pip)
        pinchZoom = findViewById<AppCompatImageButton?>(R.id.expand_toggle_fullscreen)
        fullscreenButton = findViewById<AppCompatImageButton?>(R.id.exo_fullscreen_icon)
        lockScreenButton = findViewById<ToggleButton?>(R.id.exo_controller_lock)
        ccToggleButton = findViewById<ToggleButton?>(R.id.cc_button)
        settingButton = findViewById<AppCompatTextView?>(R.id.exo_settings)
        overlayContainer = findViewById<FrameLayout?>(R.id.overlayContainer)
        playerOverlay = findViewById<FrameLayout?>(R.id.playerOverlay)
        overlayContainerSetting = findViewById<FrameLayout?>(R.id.overlayContainerSetting)
        autoPlayOverlayContainer = findViewById<FrameLayout?>(R.id.mCnlAutoPayOverlayContainer)
        lockVisibilityGroup = findViewById<Group?>(R.id.lockVisibilityGroup)
        setColorsPrefs =
            mContext!!.getSharedPreferences(mContext!!.getString(R.string.brandingColorPrefs), Context.MODE_PRIVATE)
        // This opens the same preferences file as setColorsPrefs.
        autoPlayPrefs =
            mContext!!.getSharedPreferences(mContext!!.getString(R.string.brandingColorPrefs), Context.MODE_PRIVATE)
        volumePrefs =
            mContext!!.getSharedPreferences(mContext!!.getString(R.string.volume_pref), Context.MODE_PRIVATE)
        settingPrefs = SettingPref(getContext())
        adIdManager = AdIdManager(getContext())
        failedMediaSourceLoads =
            HashMap()

        // set default colors
        setDefaultColors()
        // This check runs after inflation and preference setup. A missing activity therefore
        // leaves those fields populated while the call still throws.
        if (activityInstance == null) {
            throw IllegalStateException("Activity instance is not set. Set activity instance to the player.")
        }
        // when cast is used then use this
        val castFeature = ChromeCastFeature
        // Cast is wired to this player only when the feature is enabled; otherwise
        // chromeCastFeature stays null.
        if (castFeature.isChromeCastEnable()) {
            castFeature.setVLPlayer(this)
            chromeCastFeature =
                castFeature
        }
    }

    var staticVideoId: kotlin.String? = null




    fun handleAdCuePoints() {
        AdUiUpdater.handleAdCuePoints()
    }

    fun handleIsBehindLiveWindowError() {
        // Both resume fields are cleared to their unset markers before the player is moved to
        // position 0 and prepared again.
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
        player?.seekTo(0L)
        preparePlayer()
    }

    /**
     * This replays the most recently stored source call on the main thread. It does nothing when
     * none has been stored.
     */
    fun lastSetSourceCall() {
        runOnMain {
            lastSetSourceCall?.invoke()
        }
    }
}

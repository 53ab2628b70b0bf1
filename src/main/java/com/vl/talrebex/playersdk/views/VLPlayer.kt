package com.vl.talrebex.playersdk.views;

import Y7.d_2;
import Y7.k_2;
import a1.h0;
import a1.t_2;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.N_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.ivs.player.Cue;
import com.amazonaws.ivs.player.Player;
import com.amazonaws.ivs.player.PlayerException;
import com.amazonaws.ivs.player.Quality;
import com.amazonaws.ivs.player.TextCue;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener;
import com.vl.talrebex.playersdk.events.VLMediaTailorEventListener;
import com.vl.talrebex.playersdk.events.VLPlayerEvent;
import com.vl.talrebex.playersdk.events.VLPlayerFullScreenListener;
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener;
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar;
import com.vl.talrebex.playersdk.harmonic.AdTrackingManager;
import com.vl.talrebex.playersdk.model.TempPassData;
import com.vl.talrebex.playersdk.module.data.api.AdobePassParams;
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams;
import com.vl.talrebex.playersdk.module.data.api.MultiViewParams;
import com.vl.talrebex.playersdk.module.data.api.OptionalPlayerParams;
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption;
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality;
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video;
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse;
import com.vl.talrebex.playersdk.module.data.beacon.BeaconBuffer;
import com.vl.talrebex.playersdk.module.data.beacon.BeaconPing;
import com.vl.talrebex.playersdk.module.data.beacon.BeaconRunnable;
import com.vl.talrebex.playersdk.module.network.background.VLSDKVideoAPI;
import com.vl.talrebex.playersdk.module.network.background.VLTrickPlayAPI;
import com.vl.talrebex.playersdk.module.network.background.mediatailor.AdProgressBeaconManager;
import com.vl.talrebex.playersdk.provider.ChromeCastFeature;
import com.vl.talrebex.playersdk.utils.AdIdManager;
import com.vl.talrebex.playersdk.utils.PlayerInitialised;
import com.vl.talrebex.playersdk.utils.SettingPref;
import com.vl.talrebex.playersdk.utils.VLUtils;
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer;
import com.vl.talrebex.playersdk.views.setting.ClosedCaptionSelectorAdapter;
import com.vl.talrebex.playersdk.views.setting.LanguageSelectorAdapter;
import com.vl.talrebex.playersdk.views.setting.PlaybackGraphicsSelectorAdapter;
import com.vl.talrebex.playersdk.views.setting.PlayerSettingsView;
import com.vl.talrebex.playersdk.views.setting.StreamingQualitySelectorHLSAdapter;
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView;
import com.vl.talrebex.playersdk.views.tvadapter.StreamingQualityTvAdapter;

import f1.g_2;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

import m1.n;

import p1.h_2;

import u1.n0_2;

import vo.B;
import vo.D_2;
import vo.s_2;

import z1.q_2;

/**
 * A FrameLayout-based player view that also receives beacon player events and parsed-ad callbacks,
 * so one instance serves as the view, the beacon event sink and the ad listener.
 */
class VLPlayer(context: Context) : FrameLayout(context), VLPlayerEvent.BeaconPlayerEvent,
    VLMediaAdsParsedListener {

    /**
     * isEnable carries the new lock state, not a request to toggle it.
     */
    interface LockStateChangeListener {
        fun onLockStateChange(isEnable: Boolean)
    }

    /**
     * Single and double taps are reported separately, so a double tap is expected to arrive as its
     * own callback.
     */
    interface PlayerCLickedListener {
        fun onPlayerClicked()

        fun onPlayerDoubleClicked()
    }

    /**
     * A Kotlin object is one instance per process, so this playback state is shared by every
     * VLPlayer rather than held per view.
     */
    object PlayerState {
        @JvmStatic
        var playbackState: Int = 0
            @Synchronized set

        /**
         * Reads and writes of a non-volatile Long may split into two 32-bit halves on the JVM;
         * locking both getter and setter keeps a reader from seeing half of an update.
         */
        var currentPlayingPostion: Long = 0
            @Synchronized get
            @Synchronized set

        /**
         * Read and written without locking, unlike the two fields above.
         */
        var isPlayWhenReady = false
    }

    enum class ScreenOrientation {
        PORTRAIT, LANDSCAPE
    }

    interface VisibilityListener {
        fun onVisibilityChange(visibility: Int)
    }

    /**
     * Everything here is static, so a value set by one VLPlayer is what every other VLPlayer in
     * the process sees.
     */
    companion object {
        var trickPlayEnable = false
        private var licenseUrl: String? = null
        private var licenseToken: String? = null
        private var forcePause = false
        private var liveManualPaused = false
        private var ttfirstframe: Double = 0.0
        private var trickPlayThumbCornerRadius: Float = 8F

        @JvmField
        var allVideoIDs = HashMap<String?, String?>()

        /**
         * Keys may be null but values may not, so a lookup returning null means the key is absent.
         */
        private var allVideoObjects: HashMap<String?, VideoSignatureResponse> = HashMap()
    }

    private var _episodeId: String? = null
    private var _episodeNumber = 0
    private var _episodeTitle: String? = null
    var _isMFARequired: Boolean? = null
    private var _seasonId: String? = null
    private var _seasonNumber = 0
    private var _seasonTitle: String? = null
    private var _showId: String? = null
    private var _showTitle: String? = null

    private var activityInstance: N_2? = null
    private var adIdManager: AdIdManager? = null
    private var adTag: String? = null

    @JvmField
    var adTrackingManager: AdTrackingManager? = null
    private var adobePassParams: AdobePassParams? = null
    private var airPlayButton: AppCompatImageButton? = null
    private var appVersion: String? = null
    private var audioManager: AudioManager? = null
    private var audioQualityItemListener: TvPlayerSettingView.AudioQualityItemListener? = null
    private var audiotextView: TextView? = null
    private var autoPlayOverlayContainer: FrameLayout? = null
    private var autoPlayOverlayView: View? = null
    private var autoPlayPrefs: SharedPreferences? = null
    private var availableAudioTracks: ArrayList<t_2>? = null
    private var availableClosedCaptions: List<ClosedCaption>? = null
    private var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = null
    private var backButton: ImageView? = null
    private var baseURL: String? = null
    private var beaconBufferingThread: BeaconBuffer? = null
    private var beaconBufferingTimeoutMsec = 0
    private var beaconMessageThread: BeaconPing? = null
    private var beaconMsgTimeoutMsec = 0
    private var beaconURL: String? = null
    private var beaconVid: String? = null
    private var bitrate: Long = 0
    private var brightnessContainer: LinearLayoutCompat? = null
    private var brightnessProgressbar: VerticalSeekBar? = null
    private var buffering = false
    private var castContext: Y7.b_2? = null
    private var categoryList: String? = null
    private var categoryType: String? = null
    private var ccToggleButton: ToggleButton? = null
    private var chromeCastFeature: ChromeCastFeature? = null
    private var clipType: String? = null
    private var closeCaptionAdapter: ClosedCaptionSelectorAdapter? = null
    private var closeCaptionItemListener: TvPlayerSettingView.CloseCaptionItemListener? = null
    private var closedCaptionUri: Uri? = null
    private var closedTvCaptions: ArrayList<ClosedCaption>? = null
    private var collectionID: String? = null
    private var container: FrameLayout? = null
    private var contentDescription: AppCompatTextView? = null
    private var contentType: String? = null
    private var currentPlayHead = 0.0
    private var currentVideoId: String? = null

    /**
     * Public field; outside code can overwrite the position without going through any setter.
     */
    @JvmField
    var currentVideoPosition = 0
    private var currentVolume = 0
    private var customGifProgress: ImageView? = null
    private var disSelectionColor: Int? = null
    private var enablePinchZoom = false
    private var encodedFramerate = 0f
    private var epgProgramSwitchingForDifferentChannel = false
    private var epgProgramSwitchingForSameChannel = false
    var error: TextView? = null
    var externalCC: List<ClosedCaption>? = null
    private var failedMediaSourceLoads: MutableMap<String?, Int?>? = null
    private var fontSizeListener: TvPlayerSettingView.FontSizeItemListener? = null
    private var frameLayoutRightControl: FrameLayout? = null
    var fullscreenButton: AppCompatImageButton? = null
    private var fullscreenResizeMode = 0
    private var gameStartTimeMillis: Long? = null
    private var gistId: String? = null
    private var groupIndex = 0
    private var imaAdsLoader: h_2? = null
    private var info: TextView? = null
    private var infoController: ConstraintLayout? = null
    private var is4KStream = false
    private var isAudioSelector = false

    @JvmField
    var isDRMEnabled = false
    private var isDefaultAudioAvailable = false
    private var isEmbeddedCC = false
    private var isFreeVideo = false
    var isHramonicSSAIEnabled: Boolean = false
    private var isInFullScreen = false
    private var isInfo = false
    var isLivePreviewTray = false

    @JvmField
    var isLiveStream = false
    private var isMainController = false
    private var isPausePlay = false
    private var isPlayerDestroyed: Boolean = false
    private var isPlayerOnMute: Boolean = false
    private var isRelease = false

    @JvmField
    var isSSAIEnable: Boolean = false
    private var isStartPlayFromBeginning = false
    private var isStreamingQualitySelector = false
    private var isSubtitles = false
    private var isTrailer = false
    private var isVideoDownloaded = false
    private var keyPairIdCookie: String? = null
    private var languageItemListener: TvPlayerSettingView.LanguageItemListener? = null
    private var languageList: List<String>? = null
    private var languageSelectorAdapter: LanguageSelectorAdapter? = null
    private var languageSelectorTVIndex = 0
    private var lastSetSourceCall: (() -> Unit)? = null
    private var linearChannelParams: LinearChannelParams? = null
    private var listener: Any? = null
    private var liveBGColor: Int? = null
    private var loadIVSPlayer: Boolean = false
    private var lockScreenButton: ToggleButton? = null
    private var lockStateListener: LockStateChangeListener? = null
    private var lockVisibilityGroup: Group? = null
    private var loop = false
    private var mBeaconRunnable: BeaconRunnable? = null
    private var mCastSession: d_2? = null
    private var mConnectionClassManager: ConnectionClassManager? = null
    private var mDeviceBandwidthSampler: DeviceBandwidthSampler? = null
    private var mSessionManagerListener: k_2? = null
    private var mStartBufferMilliSec: Long = 0
    private var mStopBufferMilliSec: Long = 0
    private var mStreamId: String? = null
    private var mainController: LinearLayout? = null
    private var mediaDataSourceFactory: g_2? = null
    private var mediaExoPlayer: LinearLayoutCompat? = null
    private var mediaRouteButton: MediaRouteButton? = null

    @JvmField
    var mediaTailorEventListener: VLMediaTailorEventListener? = null
    var mediaType: String? = null
    private var miniControllerView: View? = null
    private var multiviewParams: MultiViewParams? = null
    private var mvpdProvider: String? = null
    private var network: String? = null
    private var nextOrPreviousVideoToken: String? = null
    private var offlineDataSourceFactory: g_2? = null
    private var offlineKeySetId: ByteArray? = null
    private var offlineLocalURI: String? = null
    private var offlineStreamKeys: List<h0>? = null
    /**
     * Receives a String? and an optional callback; when the callback is non-null, it takes the
     * accepted/declined answer as a Boolean.
     */
    var onRequirePlaybackPermission: ((String?, ((accepted: Boolean) -> Unit)?) -> Unit)? =
        null
    private var onUpdatedVideo: Video? = null
    private var optionalPlayerParams: OptionalPlayerParams? = null
    private var originalObjectId: String? = null
    private var overlayContainer: FrameLayout? = null
    private var overlayContainerSetting: FrameLayout? = null
    private var overlayView: View? = null
    private var overlayViewSetting: View? = null
    private var parentScreenName: String? = null
    private var permaLink: String? = null
    private var pinchZoom: AppCompatImageButton? = null
    private var pipButton: AppCompatImageButton? = null
    private var playFromBeginning: TextView? = null
    private var playNextOrPreviousVideo = false
    private var playbackGraphicsSelectorAdapter: PlaybackGraphicsSelectorAdapter? = null
    private var player: ExoPlayer? = null
    private var playerCLickedListener: PlayerCLickedListener? = null
    private var playerEvents: VLPlayerEvent? = null
    private var playerInit : PlayerInitialised ?= null
    private var playerOverlay: FrameLayout? = null
    private var playerSettingsView: PlayerSettingsView? = null
    private var playerState: PlayerState? = null

    @JvmField
    var playerView: VLPlayerView? = null
    private var playerViewIVS: IVSVLPlayer? = null
    private var policyCookie: String? = null
    private var primaryCategory: String? = null
    private var profid: String? = null
    private var progress: ProgressBar? = null
    private var publishDate: String? = null
    private var qualityRecycleView: RecyclerView? = null
    private var resumePosition: Long = 0
    private var resumeWindow = 0
    private var saveOfflineBeacons = false
    private var screenOrientation: ScreenOrientation? = null
    private var seeking = false
    private var selectedStreamingQualityTvIndex = 0
    private var selectionColor: Int? = null
    private var selectorView: Int? = null
    private var sentBeaconFirstFrame = false
    private var sentBeaconPlay = false
    private var seriesId: String? = null
    /**
     * Lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var setColorsPrefs: SharedPreferences
    private var setSSAIDisabledForEntitlement: Boolean? = null
    private var settingButton: AppCompatTextView? = null
    private var settingPrefs: SettingPref? = null
    private var settingView: Int? = null
    private var shouldAutoPlayFromPlaylist = false
    var shouldFilterQualitiesBitrateWise: Boolean = false
    private var shouldPlayMuted = false
    private var showCustomGifProgress = false
    private var showGraphics = false
    var showScheduleTimer: Boolean = false
    private var signatureCookie: String? = null
    var sseBackgroundImage: String? = null
    private var sseOverlayView: SseOverlayView? = null
    private var startAdobeSession = false
    private var streamingQualitySelector: TextView? = null
    private var streamingQualitySelectorHLSAdapter: StreamingQualitySelectorHLSAdapter? = null
    private var streamingQualityTvAdapter: StreamingQualityTvAdapter? = null
    private var subtitleText: TextView? = null
    private var subtitles: TextView? = null
    private var switchStream = false
    private var switchingEpisode = false
    private var tempPassData: TempPassData? = null
    private var thumbImage: ImageView? = null
    private var timeBar: VLDefaultTimeBar? = null
    private var timeBarColor = 0
    private var timerPeriod = 0
    private var title: TextView? = null
    private var totalDuration = 0
    private var trackGroups: n0_2? = null
    private var trackSelector: q_2? = null
    private var tvControllerFocusColor: String? = null
    private var tvFocusColor: String? = null
    private var tvPlayerSettingView: TvPlayerSettingView? = null
    private var tvStreamingQualityListener: TvPlayerSettingView.StreamingQualityListener? = null
    private var tveProvider: String? = null
    private var uri: Uri? = null
    private var userAgent: String? = null
    private var userId: String? = null
    private var userIdForBeacons: String? = null
    private var vLTrickPlayAPI: VLTrickPlayAPI? = null
    private var videoHeight = 0
    private var videoTitle: String? = null
    private var videoTrackSelectionFactory: z1.b_2? = null
    private var videoWidth = 0
    private var visibilityListener: VisibilityListener? = null
    var vlPlayerFullScreenListener: VLPlayerFullScreenListener? = null
    var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null
    private var vlSDKVideoAPI: VLSDKVideoAPI? = null
    private var volumeContainer: LinearLayoutCompat? = null
    /**
     * Lateinit like setColorsPrefs, so it must be assigned before any volume UI code touches it.
     */
    private lateinit var volumeIcon: ImageView
    private var volumePrefs: SharedPreferences? = null
    private var volumeProgressbar: VerticalSeekBar? = null
    private var watchedTime: Long? = null

    private var appName: String? = ""

    // Initial bitrate estimates keyed by network type
    private val BANDWIDTH_METER = A1.g_2(
        context?.applicationContext,
        HashMap<Int, Long>(8).apply {
            // Only key 0 gets a concrete figure, 1,000,000. The other seven keys all share the
            // same value, one above Long.MIN_VALUE. Keys 1, 6 and 8 have no entry at all.
            put(0, 1000000L)
            put(2, -9223372036854775807L)
            put(3, -9223372036854775807L)
            put(4, -9223372036854775807L)
            put(5, -9223372036854775807L)
            put(10, -9223372036854775807L)
            put(9, -9223372036854775807L)
            put(7, -9223372036854775807L)
        }
    )

    /**
     * Kept as a var separate from View.getContext(), so reassigning it does not change the context
     * the view was built with.
     */
    private var mContext: Context = context
    private var drmSessionManager: n? = n.a
    /**
     * Starts at -1, which no list position can equal, so no caption row matches before a selection
     * is made. The other TV indices start at 0.
     */
    private var selectedClosedCaptionTvIndex = -1
    private var internalName: String = "Test"
    private var enableAdTag: Boolean = true
    /**
     * Media3's load-control builder rejects a playback buffer larger than the minimum buffer and a
     * minimum larger than the maximum, so keep 1000 ≤ 1500 ≤ 2500 ≤ 5000 in that order.
     */
    private val MIN_BUFFER_DURATION = 2500
    private val MAX_BUFFER_DURATION = 5000
    private val MIN_PLAYBACK_START_BUFFER = 1000
    private val MIN_PLAYBACK_RESUME_BUFFER = 1500
    private var enableOnetrust: Boolean = true
    private var autoPlayPopupVisibilityTime: Int = 10
    /**
     * Boolean is taken from ccButtonState once, at construction; later changes to ccButtonState do
     * not reach this field.
     */
    private var isClosedCaptionEnabled: Boolean = ccButtonState
    private var shouldAutoPlay = true
    private var videoIdPlayList: List<String> = ArrayList()
    private var externalUrlVideoPlaylist: List<VideoSignatureResponse> = ArrayList()
    var TAG: String = "VLPlayer"
    /**
     * -1 means the renderer of that type has not been located yet; any code that indexes with
     * these must check for -1 first.
     */
    private var mTextRendererIndex = -1
    private var mAudioRendererIndex = -1
    private var mVideoRendererIndex = -1
    private var useController = true
    private var isShowErrorOnPlayer = true
    private var playerOverlayView: ArrayList<View> = ArrayList()
    private val portraitConstrain = W.m()
    private var mediaTitle: String = ""
    private var mediaImage : String = ""
    private var localisedTitles: Map<String, String> = mapOf()
    private var streamingURL: String = ""
    private var mpegCastURL: String = ""

    private val job: s_2 = D_2.d()
    private val coroutineScope: B = D_2.b(Co.d_2.a + job)
    /**
     * The callback wraps this player, so the beacon manager holds a reference to the view for as
     * long as it lives.
     */
    private val adBeaconManager = AdProgressBeaconManager(AdBeaconManagerCallback(this))

    private var maxRetryCount: Int = 5
    private var delay: Int = 1
    private var delayJitter: Pair<Double, Double>? = Pair(0.5, 1.0)
    private var staticVideoId = "e8f2c1a7-5d94-4a1f-93ea-7c0b9186f1cd"

    // Callbacks of the IVS player: captions, buffering progress and surface sizing
    private var playerListenerIVS: Player.Listener = object : Player.Listener() {
        // Only text cues are forwarded to the caption view; every other cue type is logged and
        // dropped.
        override fun onCue(cue: Cue) {
            val isTextCue = cue is TextCue
            Log.d(TAG, " IVS Video onCue  :- " + isTextCue)
            if (isTextCue) {
                getPlayerViewIVS()?.setCaptionView(cue)
            }
        }

        override fun onDurationChanged(duration: Long) {
            Log.d(TAG, " IVS Video onDurationChanged  ")
        }

        override fun onError(exception: PlayerException) {
            Log.d(TAG, " IVS Video onError  " + exception.message)
        }

        override fun onQualityChanged(quality: Quality) {
            Log.d(TAG, " IVS Video onQualityChanged  ")
        }

        override fun onRebuffering() {
            Log.d(TAG, " IVS Video onErronRebufferingor  ")
        }

        override fun onSeekCompleted(position: Long) {
            Log.d(TAG, " IVS Video onSeekCompleted  ")
        }

        override fun onStateChanged(state: Player.State) {
            when (state) {
                // This runs on every transition into PLAYING, including the end of a rebuffer, so
                // onVideoResume fires once per resume and not only on first start.
                Player.State.PLAYING -> {
                    Log.d(TAG, " IVS Video State PLAYING ")
                    showProgress(false)
                    getPlayerViewIVS()?.updateProgress()
                    onVideoResume()
                }
                // IDLE, ENDED and READY only log. The spinner shown on BUFFERING is hidden only
                // when PLAYING arrives.
                Player.State.IDLE -> {
                    Log.d(TAG, " IVS Video State IDLE ")
                }
                Player.State.ENDED -> {
                    Log.d(TAG, " IVS Video State ENDED ")
                }
                Player.State.BUFFERING -> {
                    showProgress(true)
                    Log.d(TAG, " IVS Video State BUFFERING ")
                }
                Player.State.READY -> {
                    Log.d(TAG, " IVS Video State READY ")
                }
                else -> {}
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            Log.d(TAG, " IVS Video onVideoSizeChanged  ")
            // Read once into a local, so the null check and the three calls below all act on the
            // same view even if the getter later returns another one.
            val playerViewIVS = getPlayerViewIVS()
            if (playerViewIVS != null) {
                playerViewIVS.setVideoWidth(width)
                playerViewIVS.setVideoHeight(height)
                // The surface is fitted using the incoming width and height, not the values just
                // stored, so the order of the setters above does not affect sizing.
                VLUtils.fitSurfaceToView(playerViewIVS.getSurfaceView(), width, height)
            }
        }
    }

    private val controlHideMode = mutableMapOf<PlayerControl, Int>()
}

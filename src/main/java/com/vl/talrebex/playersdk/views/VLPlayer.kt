/*
 * Wraps a Media3 ExoPlayer, or an IVS player view for low-latency streams, in a FrameLayout with
 * the SDK's controls, settings panels, captions, quality and audio choice, ads, beacons and
 * casting. A host sets the activity and options, calls init, then setSource, which decodes the
 * token, inflates the layout and passes a video id to setVideoId. That method uses a given
 * VideoSignatureResponse or fetches one. videoResponse turns it into URLs, DRM data and an ad tag,
 * builds the player in initializePlayer and reaches prepare through setUri and preparePlayer.
 * Track choices share trackSelector and setTracks' renderer indices, and companion fields are
 * shared by all instances.
 */
package com.vl.talrebex.playersdk.views

import com.google.gson.Gson
import androidx.media3.common.MediaItem.SubtitleConfiguration.Builder as SubtitleBuilder
import com.google.android.gms.cast.framework.CastSession
import androidx.media3.common.MediaItem.Builder as MediaItemBuilder
import androidx.media3.common.MediaItem.SubtitleConfiguration
import androidx.media3.common.MediaMetadata
import androidx.media3.common.StreamKey
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player as Media3Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LivePlaybackSpeedControl
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.SelectionOverride
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.common.RuntimeMarker
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.TextCue
import com.bumptech.glide.Glide
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.DeviceBandwidthSampler
import com.squareup.picasso.Picasso
import com.vl.talrebex.playersdk.BuildConfig
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.VLPlayerSDKKit
import com.vl.talrebex.playersdk.datasource.UpdatedUriDataSourceFactory
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLMediaTailorEventListener
import com.vl.talrebex.playersdk.events.VLPlayerCustomEventListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerFullScreenListener
import com.vl.talrebex.playersdk.events.VLPlayerPlayListEventListener
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar
import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity
import com.vl.talrebex.playersdk.harmonic.AdTrackingManager
import com.vl.talrebex.playersdk.harmonic.AdTrackingManagerParams
import com.vl.talrebex.playersdk.harmonic.ExoPlayerAdapter
import com.vl.talrebex.playersdk.model.AdsConfig
import com.vl.talrebex.playersdk.model.JwtPayload
import com.vl.talrebex.playersdk.model.MacroInputs
import com.vl.talrebex.playersdk.model.TempPassData
import com.vl.talrebex.playersdk.module.data.api.Ad
import com.vl.talrebex.playersdk.module.data.api.AdobePassParams
import com.vl.talrebex.playersdk.module.data.api.Avail
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams
import com.vl.talrebex.playersdk.module.data.api.MultiViewParams
import com.vl.talrebex.playersdk.module.data.api.OptionalPlayerParams
import com.vl.talrebex.playersdk.module.data.api.TrickPlayImageData
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ImageGist
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.beacon.BeaconBuffer
import com.vl.talrebex.playersdk.module.data.beacon.BeaconEvent
import com.vl.talrebex.playersdk.module.data.beacon.BeaconMessageSender
import com.vl.talrebex.playersdk.module.data.beacon.BeaconPing
import com.vl.talrebex.playersdk.module.data.beacon.BeaconRunnable
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.module.network.background.VLSDKVideoAPI
import com.vl.talrebex.playersdk.module.network.background.VLTrickPlayAPI
import com.vl.talrebex.playersdk.module.network.background.mediatailor.AdBeaconTracker
import com.vl.talrebex.playersdk.module.network.background.mediatailor.AdProgressBeaconManager
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.module.network.background.mediatailor.TrackingEventType
import com.vl.talrebex.playersdk.module.network.background.mediatailor.VLMediaTailorAPI
import com.vl.talrebex.playersdk.provider.ChromeCastFeature
import com.vl.talrebex.playersdk.sse.PlayerSSEConfig
import com.vl.talrebex.playersdk.sse.PlayerSSEHandler
import com.vl.talrebex.playersdk.utils.AdIdManager
import com.vl.talrebex.playersdk.utils.AdUiUpdater
import com.vl.talrebex.playersdk.utils.AdvertisingInfoManager
import com.vl.talrebex.playersdk.utils.AudioTrackListener
import com.vl.talrebex.playersdk.utils.Macros
import com.vl.talrebex.playersdk.utils.PlayerInitialised
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.TvUtils
import com.vl.talrebex.playersdk.utils.VLImageLoaderUtil
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import com.vl.talrebex.playersdk.views.setting.ClosedCaptionSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.LanguageSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.PlaybackGraphicsSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.PlayerSettingsView
import com.vl.talrebex.playersdk.views.setting.SimpleItemRecyclerViewAdapter
import com.vl.talrebex.playersdk.views.setting.StreamingQualitySelectorHLSAdapter
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView
import com.vl.talrebex.playersdk.views.tvadapter.StreamingQualityTvAdapter
import androidx.media3.common.util.Util
import java.net.URL
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.Pair
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.CompletableJob
import com.google.common.collect.ImmutableList

/**
 * Implements BeaconPlayerEvent so VLPlayerEvent and the beacon threads can report play, pause,
 * buffering, seek, ad and first-frame moments back here, where they become beacons. It also
 * implements VLMediaAdsParsedListener so MediaTailorAdsPollingUtil can hand over parsed ad avails;
 * videoResponse registers this instance as that util's onAdParsedListener on the MediaTailor path.
 */
class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent,
    VLMediaAdsParsedListener {

    /**
     * Notified by enableLock with the new lock state each time the lock toggle changes, whether or
     * not the layout contains the lock visibility group.
     */
    interface LockStateChangeListener {
        fun onLockStateChange(isEnable: Boolean)
    }

    /**
     * Receives single and double taps forwarded from the player view's own click listener, which
     * initializeDefault installs again after each video response.
     */
    interface PlayerCLickedListener {
        fun onPlayerClicked()

        fun onPlayerDoubleClicked()
    }

    /**
     * Process-wide playback snapshot shared by every player. The playbackState setter and both
     * accessors of the position are synchronized, while isPlayWhenReady is not.
     * initializePlayerView stores this object in playerState, and the shown code writes none of
     * its fields.
     */
    object PlayerState {
        @JvmStatic
        var playbackState: Int = 0
            @Synchronized set

        var currentPlayingPostion: Long = 0
            @Synchronized get
            @Synchronized set

        var isPlayWhenReady = false
    }

    /**
     * Recorded by setLandscapeView and setPortraitView.
     */
    enum class ScreenOrientation {
        PORTRAIT, LANDSCAPE
    }

    /**
     * Receives controller visibility changes from both the ExoPlayer view and the IVS view, which
     * initializeDefault wires to the visibilityListener field.
     */
    fun interface VisibilityListener {
        fun onVisibilityChange(visibility: Int)
    }

    /**
     * These fields are static, so two VLPlayer instances in one process share the DRM license URL
     * and token, the force-pause flag, trick-play settings and the tag-to-video-id map; whichever
     * videoResponse or setter runs last wins for all of them.
     */
    companion object {
        /**
         * Set through shouldTrickPlay; fetchTrickPlayData does nothing while it is false.
         */
        internal var trickPlayEnable = false
        /**
         * Written by videoResponse for each playable response and read by initializePlayer for the
         * DRM session manager and by buildMediaItem for the DRM configuration. licenseToken
         * follows the same path and becomes the value of the license request header.
         */
        private var licenseUrl: String? = null
        private var licenseToken: String? = null
        /**
         * While true, play returns without starting either player; forcePause(false) and
         * sseViewRemove clear it again.
         */
        internal var forcePause = false
        /**
         * Reset to false at the start of every videoResponse.
         */
        var liveManualPaused = false
        /**
         * Seconds from the PLAY beacon to the first frame, computed once per video in
         * onBeaconTTFirstFramEvent.
         */
        private var ttfirstframe: Double = 0.0
        /**
         * Default 8; replaced through setTrickPlayThumbCornerRadius.
         */
        internal var trickPlayThumbCornerRadius: Float = 8F

        /**
         * Maps each player tag to the video id last chosen for it by setSource or updateSource; a
         * later call for the same tag overwrites the entry.
         */
        @JvmField
        var allVideoIDs = HashMap<String?, String?>()

        private var allVideoObjects: HashMap<String?, VideoSignatureResponse> = HashMap()

        /**
         * Reads the build-time trickPlay flag, not the trickPlayEnable field that shouldTrickPlay
         * sets, so the two values can differ at runtime.
         */
        @JvmStatic
        fun getTrickPlayEnable(): Boolean {
            val boolean = BuildConfig.trickPlay
            return boolean
        }

        /**
         * Returns the application label, or the text (unknown) when the package manager cannot
         * find this package.
         */
        @JvmStatic
        fun getApplicationName(context: Context): String {
            val pm = context.packageManager
            var ai: ApplicationInfo?
            try {
                ai = pm.getApplicationInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                ai = null
            }
            val applicationName =
                (
                    if (ai != null) {
                        pm.getApplicationLabel(ai)
                    } else {
                        "(unknown)"
                    }
                    ).toString()
            return applicationName
        }

        /**
         * Initializes the cast feature with the given activity, passing each cast state on to the
         * callback cast to Int, and then sets up its cast listener.
         */
        fun initChromeCast(
            activityInstance: FragmentActivity,
            onCastStateChange: (Int) -> Unit
        ) {
            ChromeCastFeature.init(activityInstance) { onCastStateChange(it as Int) }
            ChromeCastFeature.setUpCastListener()
        }

        /**
         * Registers the cast state listener and the session listener together;
         * removeCastStateListener undoes both in the same way.
         */
        fun addCastStateListener() {
            ChromeCastFeature.addCastStateListener()
            ChromeCastFeature.registerSessionListener()
        }

        fun removeCastStateListener() {
            ChromeCastFeature.removeCastStateListener()
            ChromeCastFeature.unregisterSessionListener()
        }

    }

    /**
     * The show, season and episode fields are filled by setSource, with null titles stored as
     * empty text and null numbers as 0, and are read by contentTitle.
     */
    private var _episodeId: String? = null
    private var _episodeNumber = 0
    private var _episodeTitle: String? = null
    /**
     * Set by setMFARequired together with onRequirePlaybackPermission.
     */
    var _isMFARequired: Boolean? = null
    private var _seasonId: String? = null
    private var _seasonNumber = 0
    private var _seasonTitle: String? = null
    private var _showId: String? = null
    private var _showTitle: String? = null

    private var activityInstance: FragmentActivity? = null
    private var adIdManager: AdIdManager? = null
    private var adTag: String? = null

    /**
     * Assigned only on the path chosen by VLUtils.isHarmonicSSAI in videoResponse; reading it
     * before that path has run throws UninitializedPropertyAccessException.
     */
    lateinit var adTrackingManager: AdTrackingManager
    private var adobePassParams: AdobePassParams? = null
    private var airPlayButton: AppCompatImageButton? = null
    private var appVersion: String? = null
    private var audioManager: AudioManager? = null
    private var audioQualityItemListener: TvPlayerSettingView.AudioQualityItemListener? = null
    private var audiotextView: TextView? = null
    private var autoPlayOverlayContainer: FrameLayout? = null
    private var autoPlayOverlayView: View? = null
    private var autoPlayPrefs: SharedPreferences? = null
    private var availableAudioTracks: ArrayList<Format>? = null
    /**
     * Lazy cache filled by getClosedCaptionAvailable; a non-empty list is returned without
     * rescanning tracks. setVideoId and initializePlayer reset it to an empty list so the next
     * video's tracks are scanned again.
     */
    private var availableClosedCaptions: MutableList<ClosedCaption>? = null
    /**
     * Quality list with Auto at index 0, filled by generateQualityList or
     * setAvailableStreamingQualitiesHLS. Once non-empty, generateQualityList returns it unchanged,
     * and the preference lookups and quality setters index into it.
     */
    private var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = null
    private var backButton: ImageView? = null
    private var baseURL: String? = null
    /**
     * Created once by initBeacon and afterwards only updated with new video data;
     * onBeaconBufferingEvent and onBeaconTTFirstFramEvent switch between this thread and
     * beaconMessageThread.
     */
    private var beaconBufferingThread: BeaconBuffer? = null
    /**
     * Read from integer resources in initBeacon, in milliseconds, before the beacon threads are
     * built.
     */
    private var beaconBufferingTimeoutMsec = 0
    private var beaconMessageThread: BeaconPing? = null
    private var beaconMsgTimeoutMsec = 0
    private var beaconURL: String? = null
    private var beaconVid: String? = null
    /**
     * Set by setBitrate; sendBeacon sends null instead of 0, so 0 stands for no bitrate known.
     */
    private var bitrate: Long = 0
    private var brightnessContainer: LinearLayoutCompat? = null
    private var brightnessProgressbar: VerticalSeekBar? = null
    private var buffering = false
    private var castContext: com.google.android.gms.cast.framework.CastContext? = null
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
    /**
     * The video id most recently passed to setVideoId; initBeacon derives a fresh stream id from
     * it unless the call is a player-error retry.
     */
    internal var currentVideoId: String? = null

    /**
     * Index of the playing entry in videoIdPlayList, and in externalUrlVideoPlaylist when that
     * list is used; playlist edits shift it so it keeps pointing at the same video.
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
    /**
     * Used as the MediaItem media id; videoResponse sets it to the linear channel id when one is
     * given, otherwise to the response's gist id.
     */
    internal var gistId: String? = null
    private var groupIndex = 0
    private var imaAdsLoader: ImaAdsLoader? = null
    private var info: TextView? = null
    private var infoController: ConstraintLayout? = null
    private var is4KStream = false
    private var isAudioSelector = false

    /**
     * Set from the response's video; it chooses the DRM configuration in buildMediaItem, the
     * renderers factory and session manager in initializePlayer, the MPD trick-play path and the
     * DASH answer of streamType.
     */
    @JvmField
    var isDRMEnabled = false
    private var isDefaultAudioAvailable = false
    private var isEmbeddedCC = false
    internal var isFreeVideo = false
    private var isHramonicSSAIEnabled: Boolean = false
    private var isInFullScreen = false
    private var isInfo = false
    private var isLivePreviewTray = false

    /**
     * Set by videoResponse from the response; it chooses the live configuration in buildMediaItem,
     * the live or VOD ad UI loop, the SSAI flow and whether goLive does anything.
     */
    @JvmField
    var isLiveStream = false
    private var isMainController = false
    private var isPausePlay = false
    private var isPlayerDestroyed: Boolean = false
    private var isPlayerOnMute: Boolean = false
    private var isRelease = false

    /**
     * Set by videoResponse through VLUtils.isSSAIEnabled; while true, buildMediaItem leaves the ad
     * tag off the content item and prepare puts the dummy ads item in front instead.
     */
    @JvmField
    var isSSAIEnable: Boolean = false
    private var isStartPlayFromBeginning = false
    private var isStreamingQualitySelector = false
    private var isSubtitles = false
    private var isTrailer = false
    private var isVideoDownloaded = false
    /**
     * The three cookie values come from the HLS detail of the response and are passed to
     * UpdatedUriDataSourceFactory when initializePlayer builds the data source, so they must be
     * set before that call.
     */
    internal var keyPairIdCookie: String? = null
    private var languageItemListener: TvPlayerSettingView.LanguageItemListener? = null
    private var languageList: MutableList<String>? = null
    private var languageSelectorAdapter: LanguageSelectorAdapter? = null
    private var languageSelectorTVIndex = 0
    /**
     * Closure that repeats the last setSource call with the same arguments. It reads switchStream
     * when it runs, not when it was stored, so a replay after a stream switch is treated as a
     * player-error retry.
     */
    private var lastSetSourceCall: (() -> Unit)? = null
    private var linearChannelParams: LinearChannelParams? = null
    /**
     * Host object given to addListener; it is cast to VLPlayerVideoEventListener,
     * VLPlayerFullScreenListener and VLPlayerCustomEventListener where needed, with mContext as
     * the fallback for each.
     */
    private var listener: Any? = null
    private var liveBGColor: Int? = null
    /**
     * Set by setIVSPlayer; an IVS view is used only when this is true and the video's live details
     * are marked low latency.
     */
    private var loadIVSPlayer: Boolean = false
    private var lockScreenButton: ToggleButton? = null
    private var lockStateListener: LockStateChangeListener? = null
    private var lockVisibilityGroup: Group? = null
    private var loop = false
    /**
     * Started once by initBeacon and stopped by releasePlayerResource, which also clears it so the
     * next initBeacon starts a new one.
     */
    private var mBeaconRunnable: BeaconRunnable? = null
    private var mCastSession: CastSession? = null
    private var mConnectionClassManager: ConnectionClassManager? = null
    private var mDeviceBandwidthSampler: DeviceBandwidthSampler? = null
    private var mSessionManagerListener: com.google.android.gms.cast.framework.SessionManagerListener<CastSession>? = null
    /**
     * Wall-clock millisecond stamps: the start is taken when the PLAY beacon is sent, the stop at
     * the first frame, and their difference becomes ttfirstframe.
     */
    private var mStartBufferMilliSec: Long = 0
    private var mStopBufferMilliSec: Long = 0
    /**
     * Stream id carried by every beacon; initBeacon keeps the old one on a player-error retry and
     * asks BeaconMessageSender for a new one otherwise.
     */
    private var mStreamId: String? = null
    private var mainController: LinearLayout? = null
    /**
     * Built by initializePlayer from the current cookies and user agent; offlineDataSourceFactory,
     * when set, takes its place for downloaded videos.
     */
    private var mediaDataSourceFactory: DataSource.Factory? = null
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
    private var offlineDataSourceFactory: DataSource.Factory? = null
    /**
     * The offline key set id, local URI and stream keys are read by buildMediaItem only while
     * isVideoDownloaded is true.
     */
    private var offlineKeySetId: ByteArray? = null
    private var offlineLocalURI: String? = null
    private var offlineStreamKeys: List<StreamKey>? = null
    /**
     * Host callback stored by setMFARequired; it receives a text and an optional accept-or-decline
     * callback.
     */
    var onRequirePlaybackPermission: ((String?, ((accepted: Boolean) -> Unit)?) -> Unit)? =
        null
    /**
     * Video of the response being played, set by videoResponse before initializeDefault so the TV
     * settings view, beacons and audio artwork see the new video.
     */
    private var onUpdatedVideo: Video? = null
    private var optionalPlayerParams: OptionalPlayerParams? = null
    internal var originalObjectId: String? = null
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
    /**
     * Rebuilt by initializePlayer, which stops and releases any previous instance first; it stays
     * null while an IVS stream plays and before the first response.
     */
    internal var player: ExoPlayer? = null
    private var playerCLickedListener: PlayerCLickedListener? = null
    /**
     * Also used as a marker: setVideoId and releasePlayerResource null it, and videoResponse
     * builds a new ExoPlayer only while it is null.
     */
    private var playerEvents: VLPlayerEvent? = null
    private var playerInit : PlayerInitialised ?= null
    private var playerOverlay: FrameLayout? = null
    private var playerSettingsView: PlayerSettingsView? = null
    private var playerState: PlayerState? = null

    @JvmField
    var playerView: VLPlayerView? = null
    /**
     * IVS view created by initializeIVSPlayerView; most getters and controls consult it only when
     * player is null.
     */
    private var playerViewIVS: IVSVLPlayer? = null
    internal var policyCookie: String? = null
    private var primaryCategory: String? = null
    private var profid: String? = null
    private var progress: ProgressBar? = null
    private var publishDate: String? = null
    private var qualityRecycleView: RecyclerView? = null
    /**
     * Reset to C.TIME_UNSET, with resumeWindow to C.INDEX_UNSET, by initializePlayer and
     * handleIsBehindLiveWindowError.
     */
    private var resumePosition: Long = 0
    private var resumeWindow = 0
    /**
     * Passed as the offline flag of the PLAY, RESUME and FIRST_FRAME beacons.
     */
    private var saveOfflineBeacons = false
    private var screenOrientation: ScreenOrientation? = null
    private var seeking = false
    private var selectedStreamingQualityTvIndex = 0
    private var selectionColor: Int? = null
    private var selectorView: Int? = null
    /**
     * Reset for each video in videoResponse so that the PLAY and FIRST_FRAME beacons are each sent
     * once per video.
     */
    private var sentBeaconFirstFrame = false
    private var sentBeaconPlay = false
    internal var seriesId: String? = null
    /**
     * Assigned in initializeView before setDefaultColors reads it; setProgressBarColor and
     * setProgressBarBGColor also need initializeView to have run, since reading an unassigned
     * lateinit throws.
     */
    private lateinit var setColorsPrefs: SharedPreferences
    /**
     * Holds true or null and is never set to false, so configureVLPlayerFeature with false leaves
     * ssaiDisable unset in the signature request instead of sending false.
     */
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
    internal var signatureCookie: String? = null
    var sseBackgroundImage: String? = null
    internal var sseOverlayView: SseOverlayView? = null
    private var startAdobeSession = false
    private var streamingQualitySelector: TextView? = null
    private var streamingQualitySelectorHLSAdapter: StreamingQualitySelectorHLSAdapter? = null
    private var streamingQualityTvAdapter: StreamingQualityTvAdapter? = null
    private var subtitleText: TextView? = null
    private var subtitles: TextView? = null
    /**
     * Whether secondary video assets are used; videoResponse clears it unless the call is a
     * player-error retry and then recomputes it through
     * VLUtils.shouldPlayFromSecondaryVideoAssets.
     */
    internal var switchStream = false
    private var switchingEpisode = false
    private var tempPassData: TempPassData? = null
    private var thumbImage: ImageView? = null
    private var timeBar: VLDefaultTimeBar? = null
    private var timeBarColor = 0
    /**
     * Set by setCallBackTimer with a floor of 30 and passed to BeaconPing.
     */
    private var timerPeriod = 0
    private var title: TextView? = null
    /**
     * The gist runtime divided by 60 with integer division; for example 5,430 becomes 90.
     */
    internal var totalDuration = 0
    private var trackGroups: TrackGroupArray? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var tvControllerFocusColor: String? = null
    private var tvFocusColor: String? = null
    private var tvPlayerSettingView: TvPlayerSettingView? = null
    private var tvStreamingQualityListener: TvPlayerSettingView.StreamingQualityListener? = null
    private var tveProvider: String? = null
    /**
     * URI of the content; buildMediaItem reads this field rather than its mediaURI argument, which
     * only decides the MIME type.
     */
    private var uri: Uri? = null
    private var userAgent: String? = null
    private var userId: String? = null
    /**
     * Taken from the token's userId in setSource when present, otherwise from setAppData, and sent
     * with every beacon.
     */
    private var userIdForBeacons: String? = null
    private var vLTrickPlayAPI: VLTrickPlayAPI? = null
    private var videoHeight = 0
    private var videoTitle: String? = null
    private var videoTrackSelectionFactory: androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory? = null
    private var videoWidth = 0
    private var visibilityListener: VisibilityListener? = null
    var vlPlayerFullScreenListener: VLPlayerFullScreenListener? = null
    var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null
    private var vlSDKVideoAPI: VLSDKVideoAPI? = null
    private var volumeContainer: LinearLayoutCompat? = null
    private lateinit var volumeIcon: ImageView
    private var volumePrefs: SharedPreferences? = null
    private var volumeProgressbar: VerticalSeekBar? = null
    /**
     * Start position in milliseconds; setSource multiplies the seconds it receives by 1,000, so 90
     * becomes 90,000.
     */
    private var watchedTime: Long? = null

    /**
     * Set by setAppData, which falls back to the app_name resource for empty text, and used to
     * build the user agent.
     */
    private var appName: String? = ""

    // Initial bitrate estimates keyed by network type
    private val BANDWIDTH_METER = androidx.media3.exoplayer.upstream.DefaultBandwidthMeter.Builder(
        context?.applicationContext!!).apply { HashMap<Int, Long>(8).apply {
            // setInitialBitrateEstimate gets 1,000,000 bits per second for key 0 and one shared
            // large negative value for every other key. The same meter goes to the data source
            // factory, the HTTP factory as transfer listener and the ExoPlayer builder, so all
            // three share one bandwidth estimate.
            put(0, 1000000L)
            put(2, -9223372036854775807L)
            put(3, -9223372036854775807L)
            put(4, -9223372036854775807L)
            put(5, -9223372036854775807L)
            put(10, -9223372036854775807L)
            put(9, -9223372036854775807L)
            put(7, -9223372036854775807L)
        }.forEach { (type, bitrate) -> setInitialBitrateEstimate(type, bitrate) } }.build()

    /**
     * Starts as the FrameLayout's context during property initialization, so later initializers
     * such as isClosedCaptionEnabled can already use it; each constructor body then sets it again
     * to the same context.
     */
    internal var mContext: Context = context
    /**
     * Replaced in initializePlayer only when a license URL exists and DRM is enabled.
     */
    private var drmSessionManager: DrmSessionManager? = DrmSessionManager.DRM_UNSUPPORTED
    private var selectedClosedCaptionTvIndex = -1
    /**
     * Environment name sent with beacons and returned by getEnvironmentName; replaced by
     * setAppData.
     */
    private var internalName: String = "Test"
    private var enableAdTag: Boolean = true
    private val MIN_BUFFER_DURATION = 2500
    private val MAX_BUFFER_DURATION = 5000
    private val MIN_PLAYBACK_START_BUFFER = 1000
    private val MIN_PLAYBACK_RESUME_BUFFER = 1500
    private var enableOnetrust: Boolean = true
    /**
     * Default 10; set by setAutoPlayPopupVisibilityTime.
     */
    private var autoPlayPopupVisibilityTime: Int = 10
    /**
     * Read from shared preferences during construction. This works because mContext is declared
     * and initialized above; moving this line above mContext would read the context before it is
     * set.
     */
    private var isClosedCaptionEnabled: Boolean = getCcButtonState()
    private var shouldAutoPlay = true
    /**
     * Ordered list of video ids for next and previous playback. addVideos, setNextVideo,
     * playNextVideo, removeVideo and removeAllVideos edit it in place, videoResponse inserts
     * unknown ids, and setSource replaces it when a list is given.
     */
    private var videoIdPlayList: MutableList<String> = ArrayList()
    /**
     * Playlist of ready responses for videos without ids; playNextVideoFromList walks it with the
     * same currentVideoPosition used for the id list.
     */
    private var externalUrlVideoPlaylist: List<VideoSignatureResponse> = ArrayList()
    /**
     * Replaced by the host's player tag in setSource and updateSource; it also becomes the tag of
     * this view, of the player view and of its controller, which beacons and listeners report.
     */
    var TAG: String = "VLPlayer"
    /**
     * The three renderer indices stay -1 until setTracks finds a renderer of each type with
     * tracks.
     */
    private var mTextRendererIndex = -1
    private var mAudioRendererIndex = -1
    private var mVideoRendererIndex = -1
    /**
     * Applied to the player view by initializePlayer and by setUseController.
     */
    private var useController = true
    /**
     * When false, checkAndShowSSEOverlay does not show the not-playable error.
     */
    var isShowErrorOnPlayer = true
    /**
     * Views added by setPlayerOverLayContainer; initializeDefault attaches them all to
     * playerOverlay, and playerOverlayVisibility finds them by tag.
     */
    private var playerOverlayView: ArrayList<View> = ArrayList()
    /**
     * Applied to playerLayout by setPortraitView.
     */
    private val portraitConstrain = ConstraintSet()
    internal var mediaTitle: String = ""
    internal var mediaImage : String = ""
    /**
     * Localised strings from setPlayerLocalised, looked up by fixed keys such as
     * AutoHlsResolution, LockScreen and ClosedCaptionOffMessage, each with an English or resource
     * fallback.
     */
    private var localisedTitles: Map<String, String> = mapOf()
    /**
     * Final content URL after asset choice and macro replacement; streamType and the plain
     * playback path read it.
     */
    private var streamingURL: String = ""
    private var mpegCastURL: String? = ""

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; destroy cancels it,
     * which stops everything started on coroutineScope, including signature fetches, caption
     * checks and trick-play loads.
     */
    private val job: CompletableJob = kotlinx.coroutines.SupervisorJob()
    private val coroutineScope: CoroutineScope = CoroutineScope(kotlinx.coroutines.Dispatchers.Main + job)
    /**
     * Reads the play head through PlayerPositionSeconds; stopAdUiUpdates stops it and
     * startAdUiUpdates passes it to AdUiUpdater.
     */
    private val adBeaconManager = AdProgressBeaconManager(PlayerPositionSeconds(this))

    /**
     * The retry values are stored by setMediaConfigRetryPolicy, setDelay and setDelayJitter.
     */
    private var maxRetryCount: Int = 5
    private var delay: Int = 1
    private var delayJitter: Pair<*, *>? = Pair(0.5, 1.0)
    /**
     * Fixed fallback id used when no video id is available; setSource replaces it with the token's
     * siteId followed by _external when an external response is played.
     */
    private var staticVideoId = "e8f2c1a7-5d94-4a1f-93ea-7c0b9186f1cd"

    // Callbacks of the IVS player: captions, buffering progress and surface sizing
    private var playerListenerIVS: Player.Listener = object : Player.Listener() {
        // Only text cues reach the caption view; other cue types are logged and dropped.
        override fun onCue(cue: Cue) {
            val isTextCue = cue is TextCue
            Log.d(TAG, " IVS Video onCue  :- " + isTextCue)
            if (isTextCue) {
                playerViewIVS?.setCaptionView(cue)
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

        // Drives the spinner: BUFFERING shows it, PLAYING hides it, refreshes the IVS progress and
        // may reveal the cast mini controller through onVideoResume. The other states are only
        // logged.
        override fun onStateChanged(state: Player.State) {
            when (state) {
                Player.State.PLAYING -> {
                    Log.d(TAG, " IVS Video State PLAYING ")
                    showProgress(false)
                    playerViewIVS?.updateProgress()
                    onVideoResume()
                }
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

        // Stores the size on the IVS view and resizes its surface to the new width and height
        // through VLUtils.fitSurfaceToView.
        override fun onVideoSizeChanged(width: Int, height: Int) {
            Log.d(TAG, " IVS Video onVideoSizeChanged  ")
            val playerViewIVS = playerViewIVS
            if (playerViewIVS != null) {
                playerViewIVS.videoWidth = width
                playerViewIVS.videoHeight = height
                VLUtils.fitSurfaceToView(playerViewIVS.surfaceView, width, height)
            }
        }
    }

    /**
     * Per-control hide modes set by setControlHideMode; initializePlayerView hands this same map
     * object to the player view, and getControlHideMode answers 4 for a control with no entry.
     */
    private val controlHideMode = mutableMapOf<PlayerControl, Int>()

    /**
     * Turns captions on with track 0 of the first text group, or off by disabling renderer 2 and
     * clearing overrides. With no text renderer it shows a toast, unchecks the CC toggle and
     * changes nothing.
     */
    private fun setCaptionsVisibility(enable: Boolean) {
        if (enable) {
            trackSelector?.currentMappedTrackInfo?.let {
                setTracks(it)
                // setTracks fills mTextRendererIndex only when the player reports a text renderer
                // with tracks, so -1 here means there are no caption tracks.
                if (mTextRendererIndex == -1) {
                    Toast.makeText(mContext, "No closed caption available.", Toast.LENGTH_SHORT)
                        .show()
                    ccToggleButton?.let { ccToggleButton ->
                        ccToggleButton.setChecked(false)
                    }
                    return
                }
                setTracks(it)
                val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
                val trackGroups = mappedTrackInfo?.let { info -> info.getTrackGroups(mTextRendererIndex) }
                // Override the selection with track 0 of the text renderer's first track group
                val invalidate = trackGroups?.get(0)
                val override = invalidate?.let { TrackSelectionOverride(it, 0) }
                val trackParameters: DefaultTrackSelector.Parameters? = override?.let {
                    trackSelector?.parameters?.let { it1 ->
                        val builder = it1.buildUpon()
                        builder.clearOverrides()
                        builder.setRendererDisabled(2, false)
                        builder.addOverride(override)
                        builder.build()
                    }
                }
                if (trackParameters != null) {
                    trackSelector?.setParameters(trackParameters)
                }
            }
        } else {
            // Clearing overrides also drops any audio or quality choice made through
            // TrackSelectionOverride.
            val trackParameters: DefaultTrackSelector.Parameters? =
                trackSelector?.parameters?.let {
                    val builder = it.buildUpon()
                    builder.clearOverrides()
                    builder.setRendererDisabled(2, true)
                    builder.build()
                }
            if (trackParameters != null) trackSelector?.setParameters(trackParameters)
        }
    }

    /**
     * Stores the PAL parameters in Macros before the normal initialization runs.
     */
    fun init(
        mediaTailorEventListener: VLMediaTailorEventListener,
        paln: String,
        sid: String,
        ppid: String
    ) {
        Macros.setPalParams(paln, sid, ppid)
        init(mediaTailorEventListener)
    }

    /**
     * Keeps the MediaTailor listener; the MediaTailor path in videoResponse reads
     * mediaTailorEventListener with !!, so a host playing such videos must call this overload
     * first.
     */
    fun init(mediaTailorEventListener: VLMediaTailorEventListener) {
        this.mediaTailorEventListener = mediaTailorEventListener
        init()
    }

    /**
     * Applies a caption choice from the settings list. For embedded captions position 0 is raised
     * to 1 so the first caption group is chosen; the on or off state is saved to preferences in
     * both branches before the subtitle view is shown or hidden.
     */
    fun setCCEnabled(isChecked: Boolean, ccName: ClosedCaption, position: Int) {
        if (isEmbeddedCC) {
            setCaptionsVisibility(isChecked, ccName, if (position == 0) 1 else position)
            isClosedCaptionEnabled = isChecked
            saveCcButtonState(isChecked)
        } else {
            isClosedCaptionEnabled = isChecked
            saveCcButtonState(isChecked)
            setCaptionsVisibility(isChecked, ccName, position)
        }
        setSubtitleVisiblity(isChecked)
    }

    /**
     * Position 0 turns captions off inside setCaptionsVisibility even when isChecked is true, and
     * position 2 selects caption group 1. The subtitle view is brought to the front so it draws
     * above other overlays.
     */
    fun setCCEnabled(isChecked: Boolean, position: Int) {
        if (isEmbeddedCC) {
            setCaptionsVisibility(isChecked, position)
            isClosedCaptionEnabled = isChecked
            saveCcButtonState(isChecked)
        } else {
            isClosedCaptionEnabled = isChecked
            saveCcButtonState(isChecked)
            setCaptionsVisibility(isChecked, position)
        }
        playerView?.subtitleView?.bringToFront()
        setSubtitleVisiblity(isChecked)
    }

    /**
     * Replaces the content URI and prepares again; buildMediaItem picks up the new uri field.
     */
    fun setUri(videoUri: Uri?) {
        uri = videoUri
        preparePlayer()
    }

    /**
     * Prepares first and then, when the layout has a CC toggle, sets the toggle to the saved
     * caption state and applies that state to the track selector.
     */
    fun setUri(videoUri: Uri?, closedCaptionUri: Uri?) {
        uri = videoUri
        this.closedCaptionUri = closedCaptionUri
        preparePlayer()
        if (ccToggleButton != null) {
            ccToggleButton?.isChecked = isClosedCaptionEnabled
            setCaptionsVisibility(isClosedCaptionEnabled)
        }
    }

    /**
     * Shows the title only when the given activity is VLPlayerActivity.
     */
    fun showTitle(activity: Activity?) {
        if (activity is VLPlayerActivity) {
            title?.visibility = VISIBLE
        }
    }

    fun showTitle(show: Boolean) {
        title?.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Builds the SDK config with the endpoints given to setVLEndPoint and setVLBeaconEndPoint, so
     * those setters must run before this; an unset or empty value falls back to the live resource
     * URL.
     */
    fun init() {
        val currentBaseUrl = baseURL
        val baseUrl = if (currentBaseUrl.isNullOrEmpty()) {
            mContext.getString(R.string.base_url_live)
        } else {
            currentBaseUrl
        }
        val currentBeaconUrl = beaconURL
        val beaconUrl = if (currentBeaconUrl.isNullOrEmpty()) {
            getContext().getString(R.string.beacon_live)
        } else {
            currentBeaconUrl
        }

        val builder = VLPlayerSDKKit.SDKConfig.Builder(mContext)
        builder.baseURL(baseUrl)
        builder.beaconURL(beaconUrl)
        val config = builder.build()
        VLPlayerSDKKit().init(config)

        // A context that implements VLPlayerVideoEventListener becomes the video event listener.
        if (mContext is VLPlayerVideoEventListener) {
            vlPlayerVideoEventListener = mContext as VLPlayerVideoEventListener?
        }
    }


    /**
     * Entry point for playback: it validates the token and beacon URL, records show and playlist
     * data, decodes the token payload, inflates the layout if needed, picks the video id and hands
     * off to setVideoId. It throws IllegalArgumentException before storing anything when the token
     * is blank or the beacon URL is unset, blank or the default one, and initializeView throws
     * when no activity was set.
     */
    @JvmOverloads
    fun setSource(vlToken: String,
                  videoId: String, // Video ID which needs to be played.
                  vlPlayerTag: String,
                  optionalPlayerParams: OptionalPlayerParams? = null,
                  videoPlaylistWithExternalURL : List<VideoSignatureResponse>? = null,
                  videoIdsList : List<String>?,
                  isAutoPlayOn: Boolean,
                  adobePassParams: AdobePassParams? = null, // Adobe Pass Authentication params
                  response: VideoSignatureResponse?,
                  isFromPlayerError: Boolean,
                  linearChannelParams: LinearChannelParams? = null,
                  seasonNumber : Int?,
                  episodeNumber : Int?,
                  showTitle: String?,
                  seasonTitle: String?,
                  episodeTitle: String?,
                  showId: String?,
                  seasonId: String?,
                  episodeId: String?,
                  tempPassData : TempPassData? = null,
                  monetizationModels: List<String>,
                  monetizationPlans : List<String>,
                  macrosMap : Map<String, String>? = null,
                  watchedTime: Long? = null,
                  sseConfig: PlayerSSEConfig = PlayerSSEConfig.Disabled,
                  showScheduleTimer: Boolean = false,
                  shouldTrackExternalVideosBeacon: Boolean = false
    ) {
        //Fetch Advertising ID
        CoroutineScope(Dispatchers.Default).launch {
            // Fetched on a background dispatcher and not awaited, so the advertising id may arrive
            // after playback has started.
            AdvertisingInfoManager.getAdvertisingInfo(context,true)
        }

        Log.d("VLPlayerEvent", "setSource called with videoId: $videoId")

        // Validate input parameters
        if (vlToken.isBlank()) {
            throw IllegalArgumentException("VLToken and beacon Url is required and cannot be empty.")
        }

        // setVLBeaconEndPoint must be called before this with a non-default value; all three
        // checks throw the same message.
        if (beaconURL.equals(context.getString(R.string.DEFAULT_BEACON_URL), true)) {
            throw IllegalArgumentException("VLToken and beacon Url is required and cannot be empty.")
        }

        if (beaconURL.isNullOrBlank()) {
            throw IllegalArgumentException("VLToken and beacon Url is required and cannot be empty.")
        }

        // Check if videoId is empty and handle appropriately
        if (!shouldTrackExternalVideosBeacon && videoId.isEmpty()) {
            Log.w(TAG, "Video ID is empty. Beacon events will not be tracked without a valid video ID.")
            // setBeacon changes static BeaconPing fields, so this turns beacons off for every
            // player until setBeacon(true) runs, which destroy does.
            setBeacon(false)
        }

        // Save the current setSource call to `lastSetSourceCall` for replay
        this.showScheduleTimer = showScheduleTimer
        // The closure captures this call's arguments; lastSetSourceCall() runs it again on the
        // main thread.
        lastSetSourceCall = {
            setSource(
                vlToken = vlToken,
                videoId = videoId,
                vlPlayerTag = vlPlayerTag,
                optionalPlayerParams = optionalPlayerParams,
                videoPlaylistWithExternalURL = videoPlaylistWithExternalURL,
                videoIdsList = videoIdsList,
                isAutoPlayOn = isAutoPlayOn,
                adobePassParams = adobePassParams,
                response = response,
                isFromPlayerError = switchStream || isFromPlayerError,
                linearChannelParams = linearChannelParams,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                showTitle = showTitle,
                seasonTitle = seasonTitle,
                episodeTitle = episodeTitle,
                showId = showId,
                seasonId = seasonId,
                episodeId = episodeId,
                tempPassData = tempPassData,
                monetizationModels = monetizationModels,
                monetizationPlans = monetizationPlans,
                macrosMap = macrosMap,
                watchedTime = watchedTime,
                sseConfig = sseConfig,
                showScheduleTimer = showScheduleTimer,
                shouldTrackExternalVideosBeacon = shouldTrackExternalVideosBeacon
            )
        }
        var videoIdToUse: String? = null

         // For SSE, the config is rebuilt with this call's video id and token before it is handed
         // to PlayerSSEHandler, and its background image is kept for the overlay.
         when (sseConfig) {
            is PlayerSSEConfig.Enabled -> {
                setSSEConfiguration(
                    PlayerSSEConfig.Enabled(
                        site = sseConfig.site,
                        sseBaseUrl = sseConfig.sseBaseUrl,
                        currentVideoId = videoId,
                        vlToken = vlToken,
                        sseEndpoint = sseConfig.sseEndpoint
                    )
                )
                sseBackgroundImage = sseConfig.backgroundImage
            }

            PlayerSSEConfig.Disabled -> {
                Log.d(TAG, "SSE is disabled. Not setting SSE configuration.")
            }
        }

        // Null titles become empty text and null numbers 0, so contentTitle never prints null for
        // them.
        _showTitle = showTitle ?: ""
        _seasonTitle = seasonTitle ?: ""
        _episodeTitle = episodeTitle ?: ""
        _seasonNumber = seasonNumber ?: 0
        _episodeNumber = episodeNumber ?: 0
        _showId = showId
        _seasonId = seasonId
        _episodeId = episodeId
        // Seconds to milliseconds; a null value stays null, and prepare then starts at 0.
        this.watchedTime = watchedTime?.times(1000)
        this.tempPassData = tempPassData

        // The token is read as a JWT: exactly three dot-separated parts, with the middle one
        // URL-safe Base64 JSON parsed into JwtPayload. Any failure is swallowed and leaves the
        // payload null, so user id, site id and site name keep their previous values.
        var decodedPayload: JwtPayload? = null
        try {
            val jwtToken = vlToken
            val splitAlreadyVL = jwtToken.split(".")
            if (splitAlreadyVL.size == 3) {
                val jwtPayload: String = splitAlreadyVL[1]
                val decoded = Base64.decode(jwtPayload, Base64.URL_SAFE or Base64.NO_WRAP)
                val decodedJwtString = String(decoded, Charsets.UTF_8)
                val parser = Gson()
                decodedPayload = parser.fromJson(decodedJwtString, JwtPayload::class.java) as JwtPayload?
            }
        } catch (e: Exception) {
        }

        // frameTopShadow is part of the inflated layout, so the layout is inflated only once per
        // view.
        if (findViewById<View?>(R.id.frameTopShadow) == null) {
            initializeView()
        }

        // An external response without a video id gets the site-based fallback id. Otherwise the
        // given id wins, then the first id of videoIdsList, then the fixed fallback; with an empty
        // videoId and no response, a given videoIdsList must not be empty, since first() throws on
        // an empty list.
        if (videoId.isEmpty() && response != null) {
            val videoIdOptional = decodedPayload?.siteId
            if (videoIdOptional != null) {
                staticVideoId = "${videoIdOptional}_external"
            }
            videoIdToUse = staticVideoId
        } else {
            videoIdToUse = videoId.takeIf { it.isNotEmpty() } ?: videoIdsList?.first() ?: staticVideoId
        }

        if (decodedPayload?.userId != null) {
            userIdForBeacons = decodedPayload.userId
        }

        if(decodedPayload?.siteId != null) {
            val siteId =
                decodedPayload.siteId
            VLUtils.setSiteId(mContext,siteId)
        }

        // The site name is stored only when none is stored yet, while the site id is overwritten
        // on every call.
        if(decodedPayload?.site != null) {
            val sitePrefName =
                decodedPayload.site
            val storedSitePrefName = VLUtils.getSiteName(mContext)
            if (storedSitePrefName == null || storedSitePrefName.isBlank()) {
                VLUtils.setSiteName(mContext, sitePrefName)
            }
        }

        var response = response
        // With neither an id nor a response, the first entry of the external playlist is played.
        if (videoId.isEmpty() && response == null && videoPlaylistWithExternalURL != null &&
            videoPlaylistWithExternalURL.isNotEmpty()
        ) {
            response = videoPlaylistWithExternalURL.first()
        }

        // The tag changes only after the closure above was stored, so earlier log lines of this
        // call still use the old TAG.
        allVideoIDs.put(vlPlayerTag, videoIdToUse)
        this.TAG = vlPlayerTag
        this.optionalPlayerParams = optionalPlayerParams
        this.linearChannelParams = linearChannelParams
        this.adobePassParams = adobePassParams
        // The token is also saved to the adobe_temp_pass_prefs file by saveToken.
        VLUtils.setSiteToken(this.mContext, vlToken)
        saveToken(vlToken)
        // addVideos adds and announces the chosen id first; a non-null videoIdsList then replaces
        // the whole list, which drops that id when the given list lacks it.
        addVideos(ArrayList<String>().apply { add(videoIdToUse!!) })
        if (videoIdsList != null) {
            videoIdPlayList = videoIdsList.toMutableList()
        }
        if (videoPlaylistWithExternalURL != null) {
            externalUrlVideoPlaylist = videoPlaylistWithExternalURL.toMutableList()
        }
        this.shouldAutoPlayFromPlaylist = isAutoPlayOn
        // setVideoId resets per-video state and either plays the response directly or fetches it.
        setVideoId(videoIdToUse, response, isFromPlayerError, seasonNumber, episodeNumber, monetizationModels, monetizationPlans, macrosMap)
    }

    /**
     * Turns captions on with the group whose language matches the caption's, ignoring case, or
     * else with group position - 1, and turns them off by disabling renderer 2. For example, with
     * four groups and position 3, group 2 is used unless a group tagged with the caption's
     * language is found first.
     */
    private fun setCaptionsVisibility(captionsVisible: Boolean, closedCaption: ClosedCaption,
                                      position: Int) {
        if (captionsVisible) {
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
            setTracks(mappedTrackInfo)
            val textTrackGroups = mappedTrackInfo?.getTrackGroups(mTextRendererIndex)
            // Fall back to group 1 when the requested position is out of range
            var selectedGroupIndex =
                if (textTrackGroups != null && textTrackGroups.length >= position) position - 1 else 1
            val trackGroups = trackSelector?.currentMappedTrackInfo?.getTrackGroups(mTextRendererIndex)
            if (trackGroups != null) {
                // The labelled loop stops at the first matching group; while scanning, it also
                // adds a CC entry when the only group has no language tag.
                outer@ for (groupIndex in 0 until trackGroups.length) {
                    val group = trackGroups.get(groupIndex)
                    for (trackIndex in 0 until group.length) {
                        val language = group.getFormat(trackIndex).language
                        if (language != null && !TextUtils.isEmpty(language) &&
                            closedCaption.language.equals(language, true)
                        ) {
                            selectedGroupIndex = groupIndex
                            break@outer
                        }
                        // A single untagged text group is treated as embedded captions
                        if (language == null && trackGroups.length == 1) {
                            val caption = ClosedCaption()
                            caption.language = "CC"
                            availableClosedCaptions?.add(caption)
                            isEmbeddedCC = true
                        }
                    }
                }
                // Only track 0 of the chosen group is selected.
                val override = TrackSelectionOverride(trackGroups.get(selectedGroupIndex), 0)
                val parameters = trackSelector?.parameters?.buildUpon()?.apply {
                    clearOverrides()
                    setRendererDisabled(2, false)
                    addOverride(override)
                }?.build()
                if (parameters != null) {
                    trackSelector?.setParameters(parameters)
                }
            }
        } else {
            val parameters = trackSelector?.parameters?.buildUpon()?.apply {
                clearOverrides()
                setRendererDisabled(2, true)
            }?.build()
            if (parameters != null) {
                trackSelector?.setParameters(parameters)
            }
        }
    }


    /**
     * Property initializers, including the bandwidth meter and the coroutine scope, have already
     * run when this body executes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
    }

    /**
     * Position 0 or false both disable captions. Positions are 1-based over the text groups:
     * position 1 picks group 0, position 3 with three groups picks group 2, and position 5 with
     * three groups falls back to group 0.
     */
    private fun setCaptionsVisibility(captionsVisible: Boolean, position: Int) {
        if (captionsVisible && position != 0) {
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return
            setTracks(mappedTrackInfo)
            // No text renderer means no captions, so nothing is changed.
            if (mTextRendererIndex == -1) return
            val textTrackGroups = mappedTrackInfo.getTrackGroups(mTextRendererIndex)
            // Falls back to the first caption group when the position is out of range
            val override = TrackSelectionOverride(
                textTrackGroups.get(if (textTrackGroups.length >= position) position - 1 else 0),
                0
            )
            val parameters = trackSelector?.parameters
                ?.buildUpon()
                ?.clearOverrides()
                ?.setRendererDisabled(2, false)
                ?.addOverride(override)
                ?.build()
            if (parameters != null) {
                trackSelector?.setParameters(parameters)
            }
        } else {
            // Disabling clears every TrackSelectionOverride, not only the caption ones.
            val parameters = trackSelector?.parameters
                ?.buildUpon()
                ?.clearOverrides()
                ?.setRendererDisabled(2, true)
                ?.build()
            if (parameters != null) {
                trackSelector?.setParameters(parameters)
            }
        }
    }

    // Makes sure the caption list starts with an "Off" entry
    private fun addOffCcToTop(ccList: MutableList<ClosedCaption>?): MutableList<ClosedCaption>? {
        // Only the first entry is checked for Off, so the list is changed in place at most once
        // and an Off entry further down is not noticed.
        val item =
            ccList?.getOrNull(0)
        if (item?.language == "Off") {
            return ccList
        }
        if (ccList != null) {
            val offCc = ClosedCaption().apply {
                language = "Off"
            }
            ccList.add(0, offCc)
            return ccList
        }
        // A null list stays null.
        return null
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, such as an empty
     * string; the same color is used for all six parts of the time bar.
     */
    private fun applyTimeBarColor(color: String) {
        val parseColor = Color.parseColor(color)
        timeBar?.applyPlayedColor(parseColor)
        timeBar?.applyScrubberColor(parseColor)
        timeBar?.applyUnplayedColor(parseColor)
        timeBar?.applyBufferedColor(parseColor)
        timeBar?.applyAdMarkerColor(parseColor)
        timeBar?.applyPlayedAdMarkerColor(parseColor)
    }

    /**
     * Finds the first renderer that has tracks and reports audio, remembers it in
     * mAudioRendererIndex and returns every format of every audio group in order. Without a player
     * or mapped track info it returns availableAudioTracks.
     */
    private fun availableAudioSelector(): List<Format>? {
        if (player == null) {
            return availableAudioTracks
        }
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return availableAudioTracks
        for (i in 0 until mappedTrackInfo.rendererCount) {
            val rendererTrackGroups = mappedTrackInfo.getTrackGroups(i)
            if (rendererTrackGroups.length != 0 && player?.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                mAudioRendererIndex = i
                break
            }
        }
        if (mAudioRendererIndex == -1) {
            return availableAudioTracks
        }
        // trackGroups is a field, so this also overwrites the value stored by other methods.
        trackGroups = mappedTrackInfo.getTrackGroups(mAudioRendererIndex)
        val formatList = ArrayList<Format>()
        trackGroups?.let { groups ->
            for (i in 0 until groups.length) {
                val trackGroup = trackGroups?.get(i)
                val trackCount = trackGroup?.length ?: 0
                for (j in 0 until trackCount) {
                    trackGroup?.getFormat(j)?.let { formatList.add(it) }
                }
            }
        }
        return formatList
    }

    /**
     * Cookies and user agent are read now, so videoResponse sets the cookies and initializePlayer
     * sets the user agent before this runs.
     */
    private fun buildDataSourceFactory(): DataSource.Factory {
        return UpdatedUriDataSourceFactory(
            context,
            BANDWIDTH_METER,
            buildHttpDataSourceFactory(),
            policyCookie,
            signatureCookie,
            keyPairIdCookie
        )
    }

    /**
     * Widevine session manager with multi-session; a non-null token is sent as the X-AxDRM-Message
     * header of each key request.
     */
    @Throws(UnsupportedDrmException::class)
    private fun buildDrmSessionManager(licenseUrl: String?, drmToken: String?): DefaultDrmSessionManager {
        val drmCallback = HttpMediaDrmCallback(licenseUrl, false, buildHttpDataSourceFactory())
        if (drmToken != null) {
            drmCallback.setKeyRequestProperty("X-AxDRM-Message", drmToken)
        }
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setMultiSession(true)
            .build(drmCallback)
    }

    /**
     * Redirects between http and https are followed, and every transfer feeds the shared bandwidth
     * meter.
     */
    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(BANDWIDTH_METER)
            .setAllowCrossProtocolRedirects(true)
    }



    constructor(context: Context) : super(context) {
        mContext = context
    }

    /**
     * Builds the content MediaItem from the current fields: media id, URI, title, MIME type, live
     * settings, DRM, offline keys, sideloaded subtitles and, for client-side ads, the ad tag. The
     * return type is nullable, but every path here returns an item.
     */
    private fun buildMediaItem(
        mediaURI: Uri?,
        availableClosedCaption: List<ClosedCaption>?,
    ): MediaItem? {
        val mediaItem: MediaItem
        // For a downloaded video with a local URI, that URI replaces the streaming one.
        var uri: Uri? = uri
        val builder = MediaItemBuilder()
        if (isVideoDownloaded) {
            if (!offlineLocalURI.isNullOrEmpty()) {
                uri = Uri.parse(offlineLocalURI)
            }
        }
        // An unset gistId becomes an empty media id.
        builder.setMediaId(gistId ?: "")
        builder.setUri(uri)
        val contentMetaData = (
            MediaMetadata.Builder().setTitle(title?.text).build()
        )
        builder.setMediaMetadata(contentMetaData)

        builder.build()

        // Infer the content type to pick the MIME type (0 DASH, 1 SmoothStreaming, 2 HLS, 4 other).
        var contentType = mediaURI?.let { Util.inferContentType(it) }
        // For a downloaded file, its own URI decides the MIME type instead of mediaURI; a type
        // outside the four cases leaves the MIME type unset.
        if (isVideoDownloaded && !offlineLocalURI.isNullOrEmpty()) {
            contentType = Util.inferContentType(uri!!)
        }
        when (contentType) {
            0 -> builder.setMimeType("application/dash+xml")
            1 -> builder.setMimeType("application/vnd.ms-sstr+xml")
            2 -> builder.setMimeType("application/x-mpegURL")
            4 -> builder.setMimeType("application/mp4")
        }

        // Live items aim 5,000 ms behind the live edge and may speed up to 1.02 times to close the
        // gap.
        if (isLiveStream) {
            builder.setLiveConfiguration(MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(5000L).setMaxPlaybackSpeed(1.02f).build())
        }

        if (isDRMEnabled) {
            val uuid = androidx.media3.common.C.WIDEVINE_UUID
            // The header name comes from a resource, and the value is the static licenseToken
            // inside a string template.
            val licenseRequestHeaders = mapOf(context.getString(R.string.widevine_license_header) to "$licenseToken")
            val drmConfig = MediaItem.DrmConfiguration.Builder(uuid)
                .setLicenseRequestHeaders(licenseRequestHeaders)
                .setLicenseUri(licenseUrl?.let { Uri.parse(it) })
                .setMultiSession(true)
                // video and audio track types
                .setForcedSessionTrackTypes(ImmutableList.of(2, 1))
            // Offline playback reuses the stored key set id and plays only the downloaded stream
            // keys.
            if (isVideoDownloaded) {
                drmConfig.setKeySetId(offlineKeySetId)
                builder.setStreamKeys(offlineStreamKeys)
            }
            builder.setDrmConfiguration(drmConfig.build())
        } else {
            if (isVideoDownloaded) {
                builder.setStreamKeys(offlineStreamKeys)
            }
        }

        // Only captions with a valid URL are sideloaded; a format containing vtt, in any case, is
        // treated as WebVTT and anything else as SubRip.
        if (availableClosedCaption != null && availableClosedCaption.isNotEmpty()) {
            val subTitleList = ArrayList<SubtitleConfiguration>()
            for (closeCaptionObj in availableClosedCaption) {
                if (URLUtil.isValidUrl(closeCaptionObj.url)) {
                    val subTitleItem = SubtitleBuilder(Uri.parse(closeCaptionObj.url))
                        .setMimeType(
                            MimeTypes.normalizeMimeType(
                                if (closeCaptionObj.format?.contains(
                                        "vtt",
                                        true
                                    ) == true
                                ) "text/vtt" else "application/x-subrip"
                            ),
                        )
                        .setLanguage(closeCaptionObj.language)
                        .build()
                    subTitleList.add(subTitleItem)
                }
            }
            builder.setSubtitleConfigurations(subTitleList)
        }

        // The ad tag is attached to the content item only when SSAI is off; with SSAI, prepare
        // uses the separate dummy ads item instead.
        if (adTag != null && adTag!!.isNotEmpty() && !isSSAIEnable) {
            Log.i("VLPlayer", "Ad Tag: " + Uri.parse(adTag))
            val adsConfiguration =
                MediaItem.AdsConfiguration.Builder(Uri.parse(adTag))
            builder.setAdsConfiguration(adsConfiguration.build())
        }
        mediaItem = builder.build()
        return mediaItem
    }

    /**
     * Builds an ads-only item that plays a short dummy video with the ad tag attached, so the ads
     * loader can play the tag's ads before the content item that follows it in the SSAI playlist.
     */
    private fun buildMediaItemWithAdTagOnly(): MediaItem {
        // Create dummy video URI
        val dummyVideoUri = createDummyVideoUri()
        Log.d(TAG, "Creating dummy video with URI: $dummyVideoUri")

        // Use a fixed media id for ads-only playback
        val adBuilder = MediaItemBuilder()
        // isPlayingDummyVideo, and through it seekTo, recognize this item by this exact id.
        adBuilder.setMediaId("ads_dummy_video")
        adBuilder.setUri(dummyVideoUri)

        val playerTitle = "Loading ads..."
        val contentMetaData = (
            MediaMetadata.Builder().setTitle(playerTitle).build()
        )
        adBuilder.setMediaMetadata(contentMetaData)

        // Add ad tag if available
        if (adTag != null && adTag!!.isNotEmpty()) {
            Log.i("VLPlayer", "Adding ads to dummy video: " + Uri.parse(adTag))
            val adsConfiguration =
                MediaItem.AdsConfiguration.Builder(Uri.parse(adTag))
            adBuilder.setAdsConfiguration(adsConfiguration.build())
        } else {
            Log.w(TAG, "No ad tag provided for dummy video")
        }

        val mediaItem = adBuilder.build()
        Log.d(TAG, "Built dummy media item - ID: ${mediaItem.mediaId}, URI: ${mediaItem.localConfiguration?.uri}")
        return mediaItem
    }

    /**
     * Creates the URI of a dummy video used for ads-only playback
     * @return Uri for a dummy video
     */
    private fun createDummyVideoUri(): Uri {
        // Copies the raw dummy_video resource into the cache directory once and reuses the file
        // afterwards; any failure, such as a full disk, falls back to an inline data URI.
        try {
            // Dummy video file in the cache directory
            val tempFile = java.io.File(mContext.cacheDir, "dummy_video.mp4")
            
            // If the file doesn't exist, copy the dummy video from raw resources
            if (!tempFile.exists()) {
                // Both streams are closed by use, and the copy uses an 8,192-byte buffer.
                val inputStream = mContext.resources.openRawResource(R.raw.dummy_video)

                inputStream.use { input ->
                    java.io.FileOutputStream(tempFile).use { output ->
                        input.copyTo(output, 8192)
                    }
                }
            }
            
            val fileUri = Uri.fromFile(tempFile)
            Log.d(TAG, "Created dummy video URI from file: $fileUri")
            return fileUri
        } catch (e: Exception) {
            Log.w(TAG, "Failed to create file-based dummy video: ${e.message}")
            // Fallback to a data URI with minimal video content
            val dataUri = Uri.parse("data:video/mp4;base64,AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAAAIZnJlZQAAAr1tZGF0")
            Log.d(TAG, "Created fallback dummy video URI: $dataUri")
            return dataUri
        }
    }

    /**
     * Clears the static trick-play image list and the shared image cache, which every player uses.
     */
    private fun clearTrickPlayImageData() {
        VLPlaybackControlView.clearTrickPlayImageList()
        VLImageLoaderUtil.clearCache()
    }


    /**
     * Times are epoch milliseconds. Before startTime a countdown overlay is shown and after
     * endTime the ended overlay; otherwise, including when both are null or the current time lies
     * between them, the not-playable error appears. For example, now 1,000 and startTime 5,000
     * show the countdown.
     */
    fun checkAndShowSSEOverlay(startTime: Long?, endTime: Long? = null) {
        val now = System.currentTimeMillis()

        // Hides the lock group, thumbnail and both spinners before any of the outcomes.
        setVisbiltyForError()
        if (startTime != null && now < startTime) {
            sseViewADD(startTime)
        } else if (endTime != null && now > endTime) {
            sseViewADD(null)
        } else {
            if (isShowErrorOnPlayer) showError(mContext.getString(R.string.video_not_playable))
        }
    }


    /**
     * Function to enable/ disable lock on player
     * @param isEnable if true disable all player control else enable
     */
    private fun enableLock(isEnable: Boolean) {
        // Animate the visibility changes below
        TransitionManager.beginDelayedTransition(this, null)
        // Locking hides the side controls, title and right container and pins the current screen
        // orientation; unlocking shows the side controls and title and returns to sensor
        // orientation. The listener hears about the change even when the layout has no lock group.
        if (lockVisibilityGroup != null) {

            if (isEnable) {
                if (brightnessContainer != null) {
                    brightnessContainer!!.visibility = GONE
                }
                if (volumeContainer != null) {
                    volumeContainer!!.visibility = GONE
                }
                if (ccToggleButton != null) {
                    ccToggleButton!!.visibility = GONE
                }
                showTitle(false)
                rightContainerVisibility(GONE)
                activityInstance?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED
                lockVisibilityGroup!!.visibility = GONE
            } else {
                if (brightnessContainer != null) {
                    brightnessContainer!!.visibility = VISIBLE
                }
                if (volumeContainer != null) {
                    volumeContainer!!.visibility = VISIBLE
                }
                if (ccToggleButton != null) {
                    ccToggleButton!!.visibility = VISIBLE
                }
                showTitle(true)
                activityInstance?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                lockVisibilityGroup!!.visibility = VISIBLE
            }
        }
        if (lockStateListener != null) {
            lockStateListener!!.onLockStateChange(isEnable)
        }
    }

    /**
     * Function to get State of ccToggleButton from preferences
     */
    private fun getCcButtonState(): Boolean {
        // Defaults to false when nothing was saved.
        val sharedPref =
            mContext.getSharedPreferences(mContext.getString(R.string.pref_name), Context.MODE_PRIVATE)
        val isEnable =
            sharedPref.getBoolean(mContext.getString(R.string.pref_key_settings_cc_mode), false)
        return isEnable
    }

    /**
     * Index in languageList of the preferred audio language, compared without case, or -1 when
     * there is no preference, no list or no match. For example, [English, Spanish] with spanish
     * gives 1.
     */
    private fun getPreferAudioIndex(preferLanguage: String?): Int {
        // get the index for the preferred audio language
        var stream = -1
        if (preferLanguage.isNullOrEmpty()) {

        } else if (languageList != null) {
            // position of the first language matching the preferred one, ignoring case
            val index = languageList!!.indexOfFirst { it.equals(preferLanguage, true) }
            if (index != -1) {
                stream = index
            }
        }
        return stream
    }

    /**
     * Function to get preferred stream quality index
     */
    private fun getPreferStreamQualityIndex(streamQuality: String?): Int {
        // get the index for the preferred bit-rate
        var stream = -1
        // Exact match on resolutionKey; no match gives 0, the Auto entry, and only a null list
        // gives -1. For example, keys Auto, 1080 and 720 with 720 give 2, and with 480 give 0.
        if (availableStreamingQualitiesHLS != null) {
            // get the corresponding bit-rate of the selected string, falling back to the first one
            val index = availableStreamingQualitiesHLS!!.indexOfFirst { it.resolutionKey == streamQuality }
            stream = if (index > -1) index else 0
        }
        return stream
    }

    /**
     * Function to get preferred stream quality index for TV
     */
    private fun getPreferStreamQualityTvIndex(preferLanguage: String?): Int {
        // get the index for the preferred bit-rate
        var stream = 0
        // An empty preference gives 0, while a preference that matches nothing gives -1, for which
        // setStreamingQualityPositionForFireTv passes null and leaves the quality unchanged.
        if (preferLanguage.isNullOrEmpty()) {

        } else if (availableStreamingQualitiesHLS != null) {
            // get the corresponding bit-rate of the selected string, -1 if none matches
            stream = availableStreamingQualitiesHLS!!.indexOfFirst { it.resolutionKey == preferLanguage }
        }
        return stream
    }

    /**
     * Function to get preferred subtitle index
     */
    private fun getPreferSubTitleIndex(preferLanguage: String?): Int {
        // get the index for the preferred subtitle language
        var stream = -1
        // Exact, case-sensitive match on language; -1 when there is no preference, no list or no
        // match.
        if (preferLanguage.isNullOrEmpty()) {

        } else if (availableClosedCaptions != null) {
            stream = availableClosedCaptions!!.indexOfFirst { it.language == preferLanguage }
        }
        return stream
    }

    /**
     * Function to get preferred subtitle index for TV
     */
    private fun getPreferSubTitleTvIndex(preferLanguage: String?): Int {
        // get the index for the preferred subtitle language, -1 if none matches
        var stream = 0
        // Unlike getPreferSubTitleIndex, an empty preference gives 0. Callers add 1 to make the
        // 1-based position setCaptionsTvVisibility takes, so no match, -1, becomes 0 and selects
        // group 0.
        if (preferLanguage.isNullOrEmpty()) {

        } else if (availableClosedCaptions != null) {
            stream = availableClosedCaptions!!.indexOfFirst { it.language == preferLanguage }
        }
        return stream
    }

    /**
     * Pauses, then opens VLPlayerActivity with request code 60066, passing the position, the
     * player tag, the controls animation flag and, when the playlist has entries, the playlist and
     * current index. mContext must be an Activity, otherwise the cast throws ClassCastException.
     */
    private fun goFullscreen() {
        if (player != null) {
            player!!.playWhenReady = false
        }
        val fullPlayerIntent = Intent((mContext as Activity), VLPlayerActivity::class.java)
        var lastPosition: Long? = null
        if (player != null) {
            lastPosition = player!!.currentPosition
        }
        // put last playback position
        fullPlayerIntent.putExtra("vl_last_player_position", lastPosition)
        // The player view's tag, as text, goes under the product_id key.
        fullPlayerIntent.putExtra(mContext.getString(R.string.product_id), "${playerView?.tag}")
        fullPlayerIntent.putExtra(
            mContext.getString(R.string.player_button_state), (playerView?.controller?.animatePlaybackControlsEnable),
        )
        if (videoIdPlayList!!.size > 0) {
            fullPlayerIntent.putExtra(mContext.getString(R.string.video_id_play_list), videoIdPlayList!!.toTypedArray())
            fullPlayerIntent.putExtra(
                mContext.getString(R.string.vl_current_video_position),
                currentVideoPosition,
            )
        }
        // finally start the activity
        (mContext as Activity?)?.startActivityForResult(
            fullPlayerIntent,
            60066,
        )
    }

    /**
     * Function to handle quality popup for fire tv
     */
    private fun handleFireTvQuality(hlsStreamingQualities: List<HLSStreamingQuality?>?) {
        // Null entries are dropped before the list reaches the TV settings view.
        tvPlayerSettingView?.handleFireTvQuality(hlsStreamingQualities?.filterNotNull()?.toMutableList() ?: mutableListOf())
        val qualityText = settingPrefs?.getVideoStreamingQuality()
        val qualityIndex = getPreferStreamQualityTvIndex(qualityText)
        // A stored quality is applied only when one was saved; an unmatched one gives -1, which
        // changes nothing.
        if (!qualityText.isNullOrEmpty()) {
            setStreamingQualityPositionForFireTv(qualityIndex)
        }
    }

    /**
     * Downloads and decodes the 16:9 image on the calling thread, so it must not run on the main
     * thread. The bitmap is applied on the main looper; on failure the error is logged and no
     * artwork is set.
     */
    fun loadArtworkBitmap(artworkGist: ImageGist, player: VLPlayer) {
        var bitmap: Bitmap? = null
        try {
            val stream = URL(artworkGist.jsonMember16x9.toString()).openStream()
            bitmap = BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            Log.e("Error", e.message.toString())
            e.printStackTrace()
        }

        if (bitmap != null) {
            val artwork: Bitmap = bitmap
            Handler(Looper.getMainLooper()).post { setArtworkBitmap(player, artwork) }
        }
    }

    /**
     * Turns on artwork on the given player's view and sets the bitmap as its default artwork.
     */
    fun setArtworkBitmap(player: VLPlayer, bitmap: Bitmap) {
        player.playerView?.setUseArtwork(true)
        player.playerView?.setDefaultArtwork(bitmap)
    }

    /**
     * Index 0 is ON in the settings list, which asks the host to show graphics; any other index
     * removes every view from the player view's overlay frame.
     */
    private fun hideOrShowGraphics(playbackGraphicsIndex: Int) {
        if (playbackGraphicsIndex == 0) {
            if (vlPlayerVideoEventListener != null) {
                vlPlayerVideoEventListener!!.onShowVideoGraphics(this, true)
            }
        } else {
            var playerView = playerView
            if (playerView != null) {
                val frameLayout = playerView.overlayFrameLayout
                frameLayout?.removeAllViews()
            }
        }
    }


    /**
     * Creates a new IMA loader on each call, replacing any previous one; one VLPlayerEvent
     * receives both ad events and ad errors, and ads get 10 seconds to preload.
     */
    private fun initAds() {
        val imaListener: VLPlayerEvent = VLPlayerEvent(mContext, this, listener as Any?)

        val imaSetting = ImaSdkFactory.getInstance().createImaSdkSettings()

        imaAdsLoader = ImaAdsLoader.Builder(context.applicationContext).setAdPreloadTimeoutMs(10000L).setAdEventListener(imaListener).setAdErrorListener(imaListener).setImaSdkSettings(imaSetting).build()
    }

    /**
     * Creates the ping and buffering beacon threads once and afterwards only updates their video
     * data, then starts the runnable that drives them once. Errors from resources or thread setup
     * are printed and leave the beacon setup unfinished for this call.
     */
    private fun initBeacon(isFromPlayerError: Boolean = false) {
        try {
            this.beaconMsgTimeoutMsec = getResources().getInteger(R.integer.beacon_ping_timer_millisec)
            this.beaconBufferingTimeoutMsec = getResources().getInteger(R.integer.beacon_buffering_timer_millisec)
            this.parentScreenName = getContext().getString(R.string.beconEventParentScreenPlayer)
            // A player-error retry keeps the old stream id so the retry is reported as the same
            // stream.
            this.mStreamId = if (isFromPlayerError) mStreamId else BeaconMessageSender.getStreamingId(currentVideoId)
            if (beaconMessageThread == null) {
                beaconMessageThread = BeaconPing(mContext, beaconMsgTimeoutMsec.toLong(),
                    beaconVid, permaLink, isTrailer,
                    parentScreenName, this, mStreamId,
                    onUpdatedVideo, listener, timerPeriod, internalName, appVersion, userIdForBeacons,
                    profid, getBufferedDurationMs(), seriesId, collectionID, originalObjectId, tveProvider,
                    mvpdProvider, coroutineScope, videoTitle, multiviewParams)
            } else if (beaconMessageThread != null) {
                beaconMessageThread!!.setBeaconData(beaconVid, permaLink, mStreamId, onUpdatedVideo)
            }
            if (beaconBufferingThread == null) {
                beaconBufferingThread = BeaconBuffer(mContext, beaconBufferingTimeoutMsec.toLong(),
                    beaconVid, permaLink, parentScreenName, this, mStreamId,
                    onUpdatedVideo, videoTitle, multiviewParams, coroutineScope)
            } else if (beaconBufferingThread != null) {
                beaconBufferingThread!!.setBeaconData(beaconVid, permaLink, mStreamId, onUpdatedVideo)
            }
            if (mBeaconRunnable == null) {
                mBeaconRunnable = BeaconRunnable(beaconMessageThread, beaconBufferingThread, this)
                mBeaconRunnable!!.start()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With the save_video_quality flag off and no fullscreen listener, the built-in activity is
     * used: tag enter opens it, any other tag finishes the host, which must then be a
     * VLPlayerActivity. With a listener, the icon and tag flip and the listener hears enter or
     * exit; with the flag on and no listener only the host event is sent.
     */
    private fun onFullscreenButtonClick(button: AppCompatImageButton) {
        triggerEvent()
        if (!mContext.getSharedPreferences(
                mContext.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE
            ).getBoolean(mContext.getString(R.string.save_video_quality), false) &&
            vlPlayerFullScreenListener == null
        ) {
            if (button.getTag() != null && button.getTag().toString() == "enter")
                goFullscreen()
            else {
                val activity = button.getContext() as VLPlayerActivity
                activity.finish()
            }
        } else {
            if (vlPlayerFullScreenListener != null) {
                if (button.getTag() != null && button.getTag().toString() == "enter") {
                    isInFullScreen = true
                    setFullscreenExitImage()
                    if (vlPlayerFullScreenListener != null)
                        vlPlayerFullScreenListener!!.enterFullScreen("Enable full Screen! ")
                } else {
                    isInFullScreen = false
                    setFullscreenEnterImage()
                    if (vlPlayerFullScreenListener != null)
                        vlPlayerFullScreenListener!!.exitFullScreen("Exit full Screen! ")
                }
            }
        }
    }


    private fun initializeDefault() {
        mediaRouteButton = findViewById<MediaRouteButton>(R.id.media_route_button)
        // The route button is set up only when casting is enabled; a missing button or feature is
        // logged.
        if (ChromeCastFeature.isChromeCastEnable()) {
            mediaRouteButton?.let {
                if (chromeCastFeature != null) chromeCastFeature!!.setUpMediaRouteButton(it)
                else Log.d(TAG, "ChromeCast Feature is enable but mediaRouteButton is Null")
            } ?: Log.d(TAG, "ChromeCast Feature is enable but mediaRouteButton is Null")
        }

        // TV layouts show each extra control only when setTVDefaultController turned it on.
        if (Util.isTv(getContext())) {
            playFromBeginning = findViewById(R.id.play_from_beginning)
            subtitles = findViewById(R.id.subtitles)
            mainController = findViewById(R.id.main_controller)
            info = findViewById(R.id.info)
            streamingQualitySelector = findViewById(R.id.streaming_quality_selector)
            audiotextView = findViewById(R.id.audio_tracks_selector)
            qualityRecycleView = findViewById(R.id.quality_recycle_view)

            if (isMainController && mainController != null) mainController?.visibility = View.VISIBLE
            if (isStartPlayFromBeginning && playFromBeginning != null) playFromBeginning?.visibility = View.VISIBLE
            if (isSubtitles && subtitles != null) subtitles?.visibility = View.VISIBLE
            if (isInfo && info != null) info?.visibility = View.VISIBLE
            if (isStreamingQualitySelector && streamingQualitySelector != null) streamingQualitySelector?.visibility = View.VISIBLE
            if (isAudioSelector && audiotextView != null) audiotextView?.visibility = View.VISIBLE
            showTvPlayerControlViewOnPlayer()
        }

        val playerProgress = findViewById<SeekBar>(R.id.simpleSeekBar)
        // The settings view and the TV right control are rebuilt for each video, so their lists
        // match the new tracks.
        initializeSettingButton()
        initializeFireTvRightControl()

        // Overlays are detached from their previous parent before being re-added
        if (this.overlayView != null) {
            // A view can have only one parent, so each overlay is removed from wherever it sits
            // before it is added to its container; otherwise addView throws IllegalStateException.
            val parent = overlayView!!.parent
            if (parent is ViewGroup) {
                (parent as ViewGroup?)!!.removeAllViews()
            }
            overlayContainer?.removeAllViews()
            overlayContainer?.addView(overlayView)
        }

        if (this.overlayViewSetting != null) {
            val parent = overlayViewSetting!!.parent
            if (parent is ViewGroup) {
                (parent as ViewGroup?)!!.removeAllViews()
            }
            overlayContainerSetting?.removeAllViews()
            overlayContainerSetting?.addView(overlayViewSetting)
        }

        if (this.autoPlayOverlayView != null) {
            val parent = autoPlayOverlayView!!.parent
            if (parent is ViewGroup) {
                (parent as ViewGroup?)!!.removeAllViews()
            }
            autoPlayOverlayContainer?.removeAllViews()
            autoPlayOverlayContainer?.addView(autoPlayOverlayView)
        }

        // Once attached, all overlay views share one parent, so clearing the first one's parent
        // detaches them all.
        val parent = playerOverlayView.firstOrNull()?.parent
        if (parent is ViewGroup) {
            (parent as ViewGroup?)!!.removeAllViews()
        }
        playerOverlay?.removeAllViews()
        for (view in playerOverlayView) {
            playerOverlay?.addView(view)
        }

        // The listeners are registered again on each call and forward to host listeners held in
        // fields, so later setter calls take effect without rewiring.
        playerView?.setControllerVisibilityListener(object : VLPlaybackControlView.VisibilityListener {
            override fun onVisibilityChange(visibility: Int) {
                if (visibilityListener != null) {
                    visibilityListener!!.onVisibilityChange(visibility)
                }
            }
        })

        playerView?.setPlayerCLickedListener(object : VLPlaybackControlView.PlayerCLickedListener {
            override fun onPlayerClicked() {
                if (playerCLickedListener != null) {
                    playerCLickedListener!!.onPlayerClicked()
                }
            }

            override fun onPlayerDoubleClicked() {
                if (playerCLickedListener != null) {
                    playerCLickedListener!!.onPlayerDoubleClicked()
                }
            }

            // Tracking events go to MediaTailorAdsPollingUtil only for streams where
            // VLUtils.isMediaTrailerSSAI holds.
            override fun onPlayerPauseResumeClicked(isPlaying: Boolean) {
                // Pause and resume tracking beacons are sent only when
                // VLUtils.isMediaTrailerSSAI(...) holds. isPlaying true is reported as Resume and
                // false as Pause, both against getLatestAd().
                if (VLUtils.isMediaTrailerSSAI(isSSAIEnable, isLiveStream)) {
                    if (isPlaying) MediaTailorAdsPollingUtil.callBeaconEvent(eventType = TrackingEventType.Resume, ad = getLatestAd())
                    else MediaTailorAdsPollingUtil.callBeaconEvent(eventType = TrackingEventType.Pause, ad = getLatestAd())
                }
            }
        })

        playerViewIVS?.visibilityListener = object : IVSVLPlayer.VisibilityListener {
            override fun onVisibilityChange(visibility: Int) {
                if (visibilityListener != null) {
                    visibilityListener!!.onVisibilityChange(visibility)
                }
            }


        }

        // The tag mirrors isInFullScreen: enter when not in full screen, exit when in it.
        val button = fullscreenButton
        if (button != null) {
            button.setTag(if (!isInFullScreen) "enter" else "exit")
            button.setOnClickListener(View.OnClickListener {
                onFullscreenButtonClick(button)
            })
        }

        // The lock toggle drives enableLock with its checked state.
        if (lockScreenButton != null) {
            lockScreenButton!!.setOnCheckedChangeListener { _, isChecked ->
                enableLock(isChecked)
            }
        }

        // The time bar is shown for the ExoPlayer view and the simple seek bar for the IVS view.
        if (playerView != null && timeBar != null) timeBar!!.visibility = View.VISIBLE
        if (playerViewIVS != null && playerProgress != null) playerProgress.visibility =
            View.VISIBLE

        playerViewIVS?.handleIVSSetting(settingButton)
        initializeVolumeBrightnessProgressbar()
    }

    /**
     * Builds a new TV settings view with the current video, captions and listeners and adds it to
     * the right-side frame. When captions exist, the saved on or off state and preferred language
     * pick the caption group through setCaptionsTvVisibility.
     */
    private fun initializeFireTvRightControl() {
        val tvPlayerSettingView = TvPlayerSettingView(mContext)
        tvPlayerSettingView.initializeView(onUpdatedVideo,
            getClosedCaptionAvailable() as MutableList<ClosedCaption>,tvPlayerSettingView.availableClosedCaptions,
            tvStreamingQualityListener,
            fontSizeListener,
            languageItemListener,
            closeCaptionItemListener,
            audioQualityItemListener,
            this, settingPrefs)
        this.tvPlayerSettingView = tvPlayerSettingView
        frameLayoutRightControl = findViewById<FrameLayout>(R.id.fl_setting_right_side)
        frameLayoutRightControl?.addView(tvPlayerSettingView)

        if (availableClosedCaptions != null && availableClosedCaptions!!.size > 0) {
            val captionStatus = settingPrefs?.getCCOnOffPref(0) // 0 means captions are off
            val preferSubTitle = settingPrefs?.getPreferredSubtitleLanguage()
            if (captionStatus == 0) {
                if (preferSubTitle != null) {
                    val index = getPreferSubTitleTvIndex(preferSubTitle)
                    // The lookup result plus 1 is the 1-based position, so a language at list
                    // index 2 gives position 3 and group 2.
                    setCaptionsTvVisibility(false, index+1)
                }
            } else {
                if (preferSubTitle != null) {
                    val index = getPreferSubTitleTvIndex(preferSubTitle)
                    setCaptionsTvVisibility(true, index + 1)
                }
            }
        }

    }


    /**
     * Replaces any earlier settings view with a new hidden one built from the stored layout ids,
     * colors and localised titles, and wires its close callback to apply every pending selection.
     */
    private fun initializeSettingButton() {
        playerSettingsView?.let {
            removeView(it)
        }

        playerSettingsView = PlayerSettingsView(mContext).apply {
            setInstance(activityInstance)
            initializeView( settingView, selectionColor, disSelectionColor, localisedTitles.toMutableMap(), )
        }.also { PlayerSettingsView ->
            addView(PlayerSettingsView)
        }

        playerSettingsView?.apply {
            visibility = View.GONE
        }

        // On close the choices are applied in this order: captions, quality, audio track,
        // graphics; then playback resumes if it was paused. A selection index of -1 means that
        // section was not touched.
        playerSettingsView?.playerSettingsEvent = object : SimpleItemRecyclerViewAdapter.VideoPlayerSettingsEvent{
            override fun finishPlayerSetting() {
                playerSettingsView?.visibility = View.GONE
                playerSettingsView?.takeIf { it.selectedClosedCaptionIndex > -1 }?.let {pSetting->
                    val index = playerSettingsView?.selectedClosedCaptionIndex ?: -1
                    val list = closeCaptionAdapter?.closedCaptionsList

                    list?.let {
                        // Index 0 is the Off entry added by addOffCcToTop, so captions turn on
                        // only for an index above 0, and the same index is the caption position:
                        // index 2 selects caption group 1.
                        if (index > -1 && index >= 0 && index < it.size) {
                            setCCEnabled(index > 0, index)
                            ccToggleButton?.isChecked = index > 0
                            settingPrefs?.setPreferredSubtitleLanguage(it[index].language)
                        }
                    }
                }
                playerSettingsView?.takeIf { it.selectedStreamingQualityIndex > -1 }?.let {
                    val index = it.selectedStreamingQualityIndex
                    val _availableStreamingQualitiesHLS = availableStreamingQualitiesHLS
                    val _availableStreamingQuality = streamingQualitySelectorHLSAdapter?.availableStreamingQualities
                    // The quality applied comes from availableStreamingQualitiesHLS, while the
                    // preference stores the key from the adapter's list, so both lists must be in
                    // the same order.
                    if(_availableStreamingQualitiesHLS != null && index>=0 && index< _availableStreamingQualitiesHLS.size){
                        setStreamingQuality(index, _availableStreamingQualitiesHLS[index])
                    }
                    if(_availableStreamingQuality != null && index>=0 && index< _availableStreamingQuality.size){
                        settingPrefs?.setVideoStreamingQuality(_availableStreamingQuality[index].resolutionKey)
                    }
                }
                playerSettingsView?.takeIf { it.languageSelectorIndex > -1 }?.let {
                    setAudioTrack(it.languageSelectorIndex)
                }
                playerSettingsView?.takeIf { it.playbackGraphicsIndex > -1 }?.let {
                    settingPrefs?.setPlayerGraphics(it.playbackGraphicsIndex)
                    hideOrShowGraphics(it.playbackGraphicsIndex)
                }
                // isPlaying reads playWhenReady, so this resumes playback that the panel paused
                // when it opened.
                val exoPlayer = player
                if (exoPlayer != null && !isPlaying) exoPlayer.play()
            }
        }

        settingButton?.setOnClickListener { view -> onSettingButtonClicked(view) }
        // The toggle passes caption position 1, the first caption after "Off", and takes on or off
        // from the button's checked state.
        ccToggleButton?.setOnClickListener { view -> setCCEnabled((view as ToggleButton).isChecked, 1) }
    }

    /**
     * Finds the IVS view in the layout, initializes its view and player, attaches its surface and
     * removes the IVS header view.
     */
    private fun initializeIVSPlayerView(){
        var ivsVLPlayer = findViewById<IVSVLPlayer>(R.id.ivs_vlPlayer)
        ivsVLPlayer?.initView()
        ivsVLPlayer?.initPlayer()
        playerViewIVS = ivsVLPlayer
        val surfaceView = ivsVLPlayer?.surfaceView
        playerViewIVS?.updateSurface(surfaceView?.holder?.surface)
        removeOtherPlayerView(findViewById(R.id.llIvsHeaderView))
    }

    /**
     * Builds a fresh ExoPlayer: it resets resume and caption state, builds the data source and
     * track selector, releases the old player and creates a new VLPlayerEvent, then builds the
     * player only when both a data source factory and a player view exist.
     */
    private fun initializePlayer(mContext: Context) {
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
        mTextRendererIndex = C.INDEX_UNSET

        // Cached caption, quality and language lists start empty so they are scanned again for the
        // new player.
        availableClosedCaptions = ArrayList()
        availableStreamingQualitiesHLS = ArrayList()
        languageList = ArrayList()

        // The user agent must exist before buildDataSourceFactory and buildHttpDataSourceFactory
        // read it.
        userAgent = Macros.getUserAgent(appVersion ?:"", appName)
        Log.e("UserAgent", "User-Agent: $userAgent")
        mediaDataSourceFactory = buildDataSourceFactory()

        videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(context, videoTrackSelectionFactory!!)

        // Playback starts at the lowest bitrate, and track selection may exceed video size limits
        // when no track fits them.
        trackSelector?.parameters?.let {
            it.buildUpon()
                .setForceLowestBitrate(true)
                .clearVideoSizeConstraints()
                .setExceedVideoConstraintsIfNecessary(true)
                .build()
        }?.let {
            trackSelector?.setParameters(it)
        }

        // Any previous player is stopped and released before the new one is built.
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }

        // A new VLPlayerEvent replaces the old one, which also tells videoResponse that a player
        // exists.
        playerEvents = VLPlayerEvent(mContext, this,listener)
        vlPlayerVideoEventListener?.let { playerEvents?.playerVideoEventListener = it }
        // A failed or unsupported Widevine setup is printed and leaves the previous session
        // manager.
        if (!TextUtils.isEmpty(licenseUrl) && isDRMEnabled) {
            try {
                drmSessionManager = buildDrmSessionManager(licenseUrl, licenseToken)
            } catch (e: UnsupportedDrmException) {
                e.printStackTrace()
            }
        }

        // Both factories turn on extension renderers and decoder fallback; the DRM one also forces
        // asynchronous codec queueing.
        val renderersFactory = if(isDRMEnabled){
            val renderersFactory = DefaultRenderersFactory(context).apply {
                setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                setEnableDecoderFallback(true)
                forceEnableMediaCodecAsynchronousQueueing()
            }
            renderersFactory
        }else{
            val renderersFactory = DefaultRenderersFactory(context).apply {
                setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                setEnableDecoderFallback(true)
            }
            renderersFactory
        }


        // Advertising purpose
          adTag?.let {
             // IMA is created here only while no loader exists; setAdUrl creates a new loader on
             // every call.
             if (!TextUtils.isEmpty(it) && imaAdsLoader == null) {
                 initAds()
             }
        }


        // The player is only built when the data source factory and the player view are both set
        val mediaSources = listOf(mediaDataSourceFactory, playerView)
        if (mediaSources.all { it != null }) {
            // Downloaded videos use the offline factory with no ads loader; streams get the IMA
            // loader and the player view as ad view.
            val mediaSourceFactory = if(isVideoDownloaded && offlineDataSourceFactory != null){
                DefaultMediaSourceFactory(  offlineDataSourceFactory!!, )
            }else {
                val mediaSourceFactory=DefaultMediaSourceFactory( mediaDataSourceFactory!! )
                // The provider returns whatever imaAdsLoader holds when ads are loaded, not the
                // value at build time.
                mediaSourceFactory.setAdsLoaderProvider { imaAdsLoader }
                mediaSourceFactory.setAdViewProvider(this.playerView!!)
                mediaSourceFactory
            }


            // For live streams, leave the target live offset unset
            if (isLiveStream) {
                mediaSourceFactory.setLiveTargetOffsetMs(C.TIME_UNSET)
            }
            // trimOnReset frees unused buffer memory when the player resets; segments use the
            // library's default size.
            val allocator = DefaultAllocator(/* trimOnReset= */ true, /* individualAllocationSize= */ C.DEFAULT_BUFFER_SEGMENT_SIZE
            )
            val loadControlFactory = DefaultLoadControl.Builder().setAllocator(allocator).build()
            // Speed stays at 1.0 while the live offset error is within 20 ms, the target offset
            // grows by 500 ms after each rebuffer, and speed may reach 1.04 when the item sets no
            // maximum.
            val livePlaybackSpeedControl : LivePlaybackSpeedControl = DefaultLivePlaybackSpeedControl.Builder()
                    .setMaxLiveOffsetErrorMsForUnitSpeed(20)
                    .setTargetLiveOffsetIncrementOnRebufferMs(500)
                    .setFallbackMaxPlaybackSpeed(1.04f)
                    .build()
            context.applicationContext
            this.player = ExoPlayer.Builder( context, renderersFactory )
                .apply { trackSelector?.let { setTrackSelector(it) } }
                .setLoadControl(loadControlFactory)
                .setMediaSourceFactory(mediaSourceFactory)
                .setLivePlaybackSpeedControl(livePlaybackSpeedControl)
                .setBandwidthMeter(this.BANDWIDTH_METER)
                .build()
            // The host hears about the new player as soon as it exists.
            player?.let { vlPlayerVideoEventListener?.playerInitialized(it) }
        }
        // Events are attached after the player is built; with no player this does nothing and the
        // view receives a null player.
        if (playerEvents != null) this.player?.addListener(playerEvents!!)
        playerView?.setPlayer(this.player,settingPrefs)
        playerView?.useController = useController

        // The resize mode is always fit.
        setFillBasedOnOrientation()
    }

    /**
     * Rebuilds every adapter from the current tracks, shows the settings panel on top, pauses and
     * hides the controller, then marks each list's preferred entry. The preferred audio track is
     * applied at once; an unmatched preference gives -1, which setAudioTrack rejects.
     */
    private fun onSettingButtonClicked(view: View) {
        // The caption list gets an Off entry at index 0, which is why list indices equal caption
        // positions elsewhere.
        closeCaptionAdapter = ClosedCaptionSelectorAdapter(context,addOffCcToTop(getClosedCaptionAvailable()?.toMutableList()),selectorView,selectionColor,disSelectionColor)
        playbackGraphicsSelectorAdapter = PlaybackGraphicsSelectorAdapter(context,mutableListOf("ON","OFF"),selectorView,selectionColor,disSelectionColor)
        if(this.showGraphics){
            playerSettingsView?.showGraphics(true)
        }
        streamingQualitySelectorHLSAdapter = StreamingQualitySelectorHLSAdapter(context,generateQualityList(),true,selectorView,selectionColor,disSelectionColor)

        languageSelectorAdapter = LanguageSelectorAdapter(context,getAudioTracksAvailable(),selectorView,selectionColor,disSelectionColor)

        playerSettingsView?.apply {
            this.closedCaptionSelectorAdapter = closeCaptionAdapter
            this.playbackGraphicsSelectorAdapter = this@VLPlayer.playbackGraphicsSelectorAdapter
            setStreamingQualitySelectorAdapter(streamingQualitySelectorHLSAdapter)
            this.languageSelectorAdapter = this@VLPlayer.languageSelectorAdapter
        }
        playerSettingsView?.updateSettingItems()
        playerSettingsView?.setVisibility(View.VISIBLE)
        playerSettingsView?.bringToFront()
        playerSettingsView?.requestFocus()
        val tvCPPlaylistHeading =playerSettingsView?.findViewById<AppCompatTextView>(R.id.tvCPPlaylistHeading)
        tvCPPlaylistHeading?.post {
            // LayoutParams.WRAP_CONTENT is -2, so rhs is -22 and any non-negative padding sum
            // passes the check; the heading width then becomes its start and end padding plus its
            // drawable padding.
            val previousWidth = tvCPPlaylistHeading.paddingStart+tvCPPlaylistHeading.paddingEnd+tvCPPlaylistHeading.compoundDrawablePadding
            val rhs = LayoutParams.WRAP_CONTENT-20
            if(previousWidth>rhs){
                tvCPPlaylistHeading.width = previousWidth
            }
        }
        // Pausing clears playWhenReady, which finishPlayerSetting later reads to decide whether to
        // resume.
        pause()
        playerView?.hideController()

        // Marking and applying the preferred audio track here keeps the list selection and the
        // playing track in step.
        val preferAudioIndex = getPreferAudioIndex(settingPrefs?.getPreferredAudioLanguage())
        setAudioTrack(preferAudioIndex)
        languageSelectorAdapter?.selectedIndex = preferAudioIndex

        closeCaptionAdapter?.selectedIndex = getPreferSubTitleIndex(settingPrefs?.getPreferredSubtitleLanguage())
        settingPrefs?.getPlayerGraphics()?.also {
            playbackGraphicsSelectorAdapter?.selectedIndex = it
        }
        streamingQualitySelectorHLSAdapter?.selectedIndex =getPreferStreamQualityIndex(settingPrefs?.getVideoStreamingQuality())
    }

    /**
     * Binds the volume and brightness bars, hides them until setLandscapeView or enableLock shows
     * them, and connects volume to the music stream and brightness to the activity window.
     */
    private fun initializeVolumeBrightnessProgressbar() {
        volumeIcon = findViewById<ImageView>(R.id.volume_icon)!!
        volumeProgressbar = findViewById(R.id.volume_progressbar)
        brightnessProgressbar = findViewById(R.id.brightness_progressbar)
        volumeContainer = findViewById(R.id.volume_container)
        brightnessContainer = findViewById(R.id.brightness_container)

        volumeContainer?.visibility = View.GONE
        brightnessContainer?.visibility = View.GONE

        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.audioManager = audioManager
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        volumeProgressbar?.apply {
            max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            progress = currentVolume
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Optional: track start
                }
                // Every change sets the system music volume, including changes made by code, while
                // currentVolume follows user moves only. Progress 0 shows the volume-off icon.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        currentVolume = progress
                    }

                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    volumeIcon?.setImageResource(if (progress > 0) R.drawable.volume_up_24px else R.drawable.volume_off_24px)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Optional: track stop
                }
            })
        }

        brightnessProgressbar?.apply {
            // The current screen brightness is read and applied before the bar shows it.
            VLUtils.getAndSetScreenBrightness(activityInstance)
            progress = VLUtils.getScreenBrightness(activityInstance)
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Optional: track start
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    VLUtils.setWindowBrightness(activityInstance, progress)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Optional: track stop
                }
            })
        }
    }
    /**
     * False when the renderer has no track groups; otherwise true for video, audio and text
     * renderers and false for any other type.
     */
    private fun isSupportedFormat(
        mappedTrackInfo: MappedTrackInfo?,
          rendererIndex: Int
    ): Boolean {
        val trackGroups =
              mappedTrackInfo?.getTrackGroups(rendererIndex)
        if (trackGroups != null) {
            if (trackGroups.length == 0) {
                return false
            }
        }
        return mappedTrackInfo?.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO ||
              mappedTrackInfo?.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO ||
              mappedTrackInfo?.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT
    }
    /**
     * Fetches the HLS manifest on the IO dispatcher and, when it names an image stream, builds
     * that stream's URL from this one and loads the image list. Each call creates a new
     * VLTrickPlayAPI, which parseM3u8ImageListData then reuses.
     */
    private fun parseM3u8ImageUrl(urlString: String) {
        Log.d("TrickPlayImageData", " parseM3u8ImageUrl  $urlString")

        coroutineScope.launch(Dispatchers.IO) {
            vLTrickPlayAPI = VLTrickPlayAPI()
            when (val result = vLTrickPlayAPI?.getM3u8Data(url = urlString)) {
                is NetworkResult.Success -> {
                    val data = result.data
                    Log.d(
                        "TrickPlayImageData",
                        "parseM3u8ImageUrl data ${data?.imageStreamUrl}"
                    )
                    if (data?.imageStreamUrl != null) {
                        parseM3u8ImageListData(
                            VLUtils.replaceLastPartOfUrl(
                                urlString,
                                data.imageStreamUrl
                            )
                        )
                    }
                }

                is NetworkResult.ApiError -> {
                    Log.e(
                        "TrickPlayImageData",
                        "parseM3u8ImageUrl onErrorResponse:- ${result.error}"
                    )
                }

                is NetworkResult.Failure -> {
                    Log.e(
                        "TrickPlayImageData",
                        "parseM3u8ImageUrl onFailure:- ${result.exception?.printStackTrace()}"
                    )
                }

                else -> {
                    Log.e(
                        "TrickPlayImageData",
                        "API returned null result unexpectedly."
                    )

                }
            }
        }
    }
    /**
     * Fetches trick-play images for a non-HLS DRM stream, then preloads those not loaded before
     * around the current position: later images in list order first, then earlier ones nearest
     * first.
     */
    private fun parseMpdImageURL(m3UrlString: String, manifestDuration: Int) {
        Log.d("TrickPlayImageData", " parseMpdImageURL  $m3UrlString")

        // Launch coroutine on IO dispatcher
        coroutineScope.launch(Dispatchers.IO) {
            // Create a new API client
            vLTrickPlayAPI = VLTrickPlayAPI()

            // Call the suspend function using the sealed class result pattern
            when (val result = vLTrickPlayAPI?.getMpdData(m3UrlString, manifestDuration)) {
                is NetworkResult.Success -> {
                    val uris = result.data
                    Log.d(
                        "TrickPlayImageData",
                        "parseMpdImageURL getMpdData  ${uris?.size}"
                    )

                    // The position is read on the main thread, where the player is accessed.
                    val currentPosition = withContext(Dispatchers.Main) {
                        computeCurrentPosition(result, this@VLPlayer)
                    }
                    val copiedList = ArrayList(VLPlaybackControlView.getTrickPlayImageList())
                    // preloadedTrickPlayUris.add doubles as the filter, so a URI passes only when
                    // add returns true and is recorded in the same step.
                    val futureImages = copiedList.filter { image ->
                        image.durationFrom?.let { it >= currentPosition } == true
                    }.map { it.uri }.filter {
                        VLPlaybackControlView.preloadedTrickPlayUris.add(it)
                    }
                    // Earlier images are ordered by descending end time so those next to the play
                    // head load first.
                    val pastImages = copiedList.filter { image ->
                        image.durationTo?.let {
                            it < currentPosition
                        } == true
                    }.sortedByDescending { it.durationTo }
                        .map { it.uri }.filter {
                            VLPlaybackControlView.preloadedTrickPlayUris.add(it)
                        }

                    val imagesToLoad =
                        futureImages.plus(pastImages)
                    Log.d(
                        "TrickPlayImageData",
                        "currentPosition: $currentPosition, total preload: ${imagesToLoad.size}, future: ${futureImages.size}, past: ${pastImages.size}"
                    )
                    if (imagesToLoad.isNotEmpty()) {
                        VLImageLoaderUtil.preloadCacheImagesParallelLimited(context, imagesToLoad)
                    }
                }

                is NetworkResult.ApiError -> {
                    // Handle API errors
                    Log.e(
                        "TrickPlayImageData",
                        "getMpdData m3u8Data onErrorResponse:- ${result.error}"
                    )
                }

                is NetworkResult.Failure -> {
                    // Handle Network/IO errors
                    Log.e(
                        "TrickPlayImageData",
                        "getMpdData m3u8Data onFailure:- ${result.exception?.printStackTrace()}"
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Handles the click on the closed caption button.
     *
     * Shows a toast when no text track is available; otherwise opens the settings view
     * with the list of available closed captions and selects the preferred one.
     *
     * @param player The instance of the VLPlayer that handles the playback.
     * @param view The clicked view.
     */
    private fun handleCcButtonClick(player: VLPlayer, view: View?) {
        // The panel shows only captions, because the quality and language adapters are cleared;
        // the preferred caption is marked and playback pauses while the panel is open.
        val mappedTrackInfo: MappedTrackInfo? = player.trackSelector?.currentMappedTrackInfo
        player.setTracks(mappedTrackInfo)
        if (player.mTextRendererIndex == -1) {
            Toast.makeText(player.mContext, player.getNoCCLocalisedText(), Toast.LENGTH_SHORT)
                .show()
            if (player.ccToggleButton != null) player.ccToggleButton?.isChecked = false
            return
        }
        val context: Context = player.context
        val ccList: List<ClosedCaption> = player.getClosedCaptionAvailable() ?: emptyList()

        player.closeCaptionAdapter = ClosedCaptionSelectorAdapter(
            context,
            player.addOffCcToTop(ccList.toMutableList()), player.selectorView, player.selectionColor,
            player.disSelectionColor
        )
        player.playerSettingsView?.let {
            it.setClosedCaptionSelectorAdapter(player.closeCaptionAdapter)
            it.setStreamingQualitySelectorAdapter(null)
            it.setLanguageSelectorAdapter(null)
            it.updateSettingItems()
            it.visibility = VISIBLE
        }
        player.pause()
        player.playerView?.hideController()
        val preferredIndex: Int =
            player.getPreferSubTitleIndex(player.settingPrefs?.getPreferredSubtitleLanguage())
        player.closeCaptionAdapter?.selectedIndex = preferredIndex
    }

    /**
     * Sends an accessibility focus event first so the heading is announced, then takes input
     * focus.
     */
    private fun requestHeadingFocus(headingText: AppCompatTextView) {
        headingText.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_FOCUSED
        )
        headingText.requestFocus()
    }

    /**
     * Computes the current playback position used to pick trick-play images for preloading,
     * either relative to the stream start or as an absolute time.
     */
    /**
     * Start of the playing live content in ms, the base of absolute trick-play positions (0 when
     * unknown).
     */
    private fun createStartDate(): Long = playerView?.controller?.liveContentStartDateTime ?: 0L

    /**
     * A first durationFrom below 86,400,000 with a small position is read as relative and the
     * position is returned in whole seconds; otherwise the live start time plus the position in
     * milliseconds is returned. For example, durationFrom 12,000 and position 30,500 ms give 30.
     * The list must not be empty, since first() throws.
     */
    private fun computeCurrentPosition(result: NetworkResult.Success<*>, player: VLPlayer): Int {
        val trickData = result.data as List<TrickPlayImageData>
        val currentPosition: Int = if (trickData.first().durationFrom!! < 86400000L
            && (player.getCurrentTime() / 1000).toLong() < 86400000L) { // relative position
            (player.getCurrentTime() / 1000).toInt()
        } else { // absolute time
            (player.createStartDate() + player.getCurrentTime()).toInt()
        }
        return currentPosition
    }



    /**
     * Builds the content item and gives the player a playlist: for SSAI with an ad tag, the dummy
     * ads item then the content; for SSAI without one, live content without a start position or
     * VOD at watchedTime; otherwise the content at watchedTime. It then prepares and may start
     * playback, and any exception, such as a null content item, is logged with the player left
     * unprepared.
     */
    private fun prepare() {
        try {
            Log.d(TAG, "Preparing player with watchedTime: $watchedTime,$isSSAIEnable,$id,${hashCode()}")
            Log.d(TAG, "isLiveStream: $isLiveStream, adTag: ${adTag?.take(50)}...")

            // Build content media item
            val contentMediaItem = buildMediaItem(uri, externalCC)
            Log.d(TAG, "Built content media item: ${contentMediaItem?.mediaId}")


            if (isSSAIEnable) {
                if (!adTag.isNullOrEmpty()) {
                    val adsDummyMediaItem = buildMediaItemWithAdTagOnly()
                    Log.i(TAG, "Setting up playlist: ads dummy video + actual content")
                    Log.d(TAG, "Ads media item: ${adsDummyMediaItem.mediaId}, URI: ${adsDummyMediaItem.localConfiguration?.uri}")

                    val mediaItems = listOf(adsDummyMediaItem, contentMediaItem!!)
                    player?.setMediaItems(mediaItems)
                    // Index 0 is the dummy ads item, so playback begins with the ads.
                    player?.seekToDefaultPosition(0) // Start with ads dummy video
                    Log.d(TAG, "Playlist set with ${mediaItems.size} items")

                } else {
                    Log.i(TAG, "Setting live stream without ads")
                    if (isLiveStream) {
                        player?.setMediaItems(ImmutableList.of(contentMediaItem!!))
                    } else {
                        // A null watchedTime starts at 0.
                        player?.setMediaItem(contentMediaItem!!, watchedTime?.toLong() ?: 0L)
                    }
                }
            } else {
                Log.d(TAG, "Setting VOD without ads, watchedTime: $watchedTime")
                player?.setMediaItem(contentMediaItem!!, watchedTime?.toLong() ?: 0L)
            }

            Log.d(TAG, "Calling player.prepare()")
            player?.prepare()



            // Autoplay happens only while the hosting activity's window is visible; mContext must
            // be an Activity, otherwise the cast throws and the catch below logs it.
            if (shouldAutoPlay || playNextOrPreviousVideo) {
                if ((mContext as Activity).window.decorView.windowVisibility == View.VISIBLE) {
                    Log.d(TAG, "Auto-playing content")
                    play()
                } else {
                    Log.d(TAG, "Window not visible, not auto-playing")
                }
                // The next-or-previous flag lasts for one prepare only.
                playNextOrPreviousVideo = false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in prepare(): ${e.message}")
            e.printStackTrace()
        }
    }


    /**
     * Removes the given view only when it is a direct child of exo_player_parent.
     */
    private fun removeOtherPlayerView(playerView: View?) {
        val frameLayout = findViewById<ConstraintLayout>(R.id.exo_player_parent)
        if (playerView != null && frameLayout != null) {
            if (playerView.parent == frameLayout) {
                frameLayout.removeView(playerView)
                frameLayout.invalidate()
            }

        }
    }


    /**
     * Runs the action at once on the main thread, otherwise posts it to the main looper.
     */
    private fun runOnMain(action: () -> Unit){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // If called on the main thread, perform the action immediately
            action.invoke()
        } else {
            // If called on a background thread, post to main thread
            Handler(Looper.getMainLooper()).post(action)
        }
    }

    // Save CC button state to SharedPreferences
    private fun saveCcButtonState(isEnabled: Boolean) {
        val sharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.cc_button_state_prefs), Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(mContext.getString(R.string.cc_button_state), isEnabled)
        editor.apply()
    }


    /**
     * The video id and the token share the adobe_temp_pass_prefs file.
     */
    private fun saveVideoId(videoId: String?) {
        val sharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.adobe_temp_pass_prefs), Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(mContext.getString(R.string.temp_video_id), videoId)
        editor.apply()
    }

    private fun saveToken(vlToken: String?) {
        val sharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.adobe_temp_pass_prefs), Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(mContext.getString(R.string.vl_token), vlToken)
        editor.apply()
    }


    /**
     * Sends one beacon with the current position in whole seconds, the stream id and the app, user
     * and video fields; bitrate 0 is sent as null and the media type comes from the gist's content
     * type.
     */
    private fun sendBeacon(
        beaconEvent: BeaconEvent,
        ttfirstframe: Double = 0.0,
        bufferedDuration: Long? = null,
        isVideoOffline: Boolean? = false
    ){
        BeaconMessageSender.sendBeaconMessage(
            beaconVid,
            permaLink,
            parentScreenName,
            getCurrentTimeInSec(),
            false,
            beaconEvent,
            VLUtils.getBeaconMediaType(onUpdatedVideo?.gist?.contentType ?: ""),
            if (bitrate != 0L) bitrate.toInt() else null,
            videoHeight,
            videoWidth,
            mStreamId,
            ttfirstframe,
            0,
            isVideoDownloaded,
            internalName,
            appVersion,
            userIdForBeacons,
            profid,
            bufferedDuration,
            collectionID,
            originalObjectId,
            isVideoOffline,
            tveProvider,
            mvpdProvider,
            mContext,
            coroutineScope,
            videoTitle,
            multiviewParams
        )
    }

    private fun setFillBasedOnOrientation() {
        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
    }

    /**
     * Applies only colors saved before; empty or missing entries keep the layout's defaults.
     */
    private fun setDefaultColors() {
        val iconColor: String? = setColorsPrefs?.getString(mContext.getString(R.string.iconColor), "")
        val textColor: String? = setColorsPrefs?.getString(mContext.getString(R.string.textColor), "")
        val progressColor: String? = setColorsPrefs?.getString(mContext.getString(R.string.progressColor), "")
        val progressBgColor: String? = setColorsPrefs?.getString(mContext.getString(R.string.progressBgColor), "")

        if (!android.text.TextUtils.isEmpty(iconColor)) {
            setIconColor(iconColor!!)
        }
        if (!android.text.TextUtils.isEmpty(textColor)) {
            setTextColor(textColor!!)
        }
        if (!android.text.TextUtils.isEmpty(progressColor)) {
            setProgressBarColor(progressColor!!)
        }
        if (!android.text.TextUtils.isEmpty(progressBgColor)) {
            setProgressBarBGColor(progressBgColor!!)
        }
    }


    private fun setSubtitleVisiblity(isSubtitleEnable :Boolean){
        if(isSubtitleEnable){
            playerView?.subtitleView?.visibility = VISIBLE
        }else{
            // INVISIBLE keeps the subtitle view's space in the layout.
            playerView?.subtitleView?.visibility = INVISIBLE
        }
    }


    /**
     * Position 0 removes a per-renderer video override when one exists; any other position forces
     * track quality.index of video group 0. Position -1 or a value that is not an
     * HLSStreamingQuality leaves quality unchanged, and exceptions such as missing track info are
     * printed.
     */
    private fun setStreamingQualityForFireTv(position:Int, quality:Any?) {
        try {
            val parameters = trackSelector?.parameters?.let { it.buildUpon() }
            if (quality is HLSStreamingQuality && position != -1) {
                if (position==0){
                    if (parameters != null && parameters.build().hasSelectionOverride(mVideoRendererIndex, trackSelector!!.currentMappedTrackInfo!!.getTrackGroups(mVideoRendererIndex))
                    ) {
                        parameters.clearSelectionOverrides(mVideoRendererIndex)
                    }
                }else {
                    val formatArray = IntArray(1)
                    formatArray[0] = quality.index
                    if (trackSelector?.currentMappedTrackInfo?.getTrackGroups(mVideoRendererIndex) != null)
                        parameters?.setSelectionOverride(
                            mVideoRendererIndex,
                            trackSelector?.currentMappedTrackInfo?.getTrackGroups(mVideoRendererIndex)!!,
                            SelectionOverride(0, *formatArray)
                        )
                }
                val currentParameters = parameters?.let { it.build() }
                if (currentParameters != null)
                    trackSelector?.setParameters(currentParameters)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selects track 0 of one caption group or disables renderer 2; both paths clear every
     * TrackSelectionOverride first.
     */
    private fun setCaptionsTvVisibility(selectCaption: Boolean, position:Int) {
        if (selectCaption) {
            val mappedTrackInfo: MappedTrackInfo? = trackSelector?.currentMappedTrackInfo
            if (mappedTrackInfo != null) {
                setTracks(mappedTrackInfo)
                val textRenderer = mappedTrackInfo.getTrackGroups(mTextRendererIndex)
                var groupIndex = 0
                // position is treated as 1-based only when it is from 1 up to textRenderer.a. For
                // example, position 3 with a of 5 selects group 2, while position 6 with a of 5, or
                // position 0, falls back to group 0.
                if (position > 0 && textRenderer.length >= position) {
                    groupIndex = position - 1
                }
                val trackForSubtitle = TrackSelectionOverride(textRenderer.get(groupIndex), 0)
                val currentParameters = trackSelector?.parameters?.let {
                    val builder = it.buildUpon()
                    builder.clearOverrides()
                    builder.setRendererDisabled(2, false)
                    builder.addOverride(trackForSubtitle)
                    builder.build()
                }
                if (currentParameters != null) {
                    trackSelector?.setParameters(currentParameters)
                }
            }
        } else {
            val currentParameters = trackSelector?.parameters?.let {
                val builder = it.buildUpon()
                builder.clearOverrides()
                builder.setRendererDisabled(2, true)
                builder.build()
            }
            if (currentParameters != null) {
                trackSelector?.setParameters(currentParameters)
            }
        }
    }
    /**
     * Applies the saved TV caption size, using position 1 and the TvUtils default size when
     * nothing was saved.
     */
    private fun setCloseCaptionTvSelectedData() {
        val fontSizePos = settingPrefs?.getPreferredSubtitleTvTextSizePos(1)
        val fontSizeSP = settingPrefs?.getPreferredSubtitleTextSize(TvUtils.getPlayerDefaultFontSize())
        if (fontSizePos != null && fontSizeSP != null) {
            playerView?.subtitleView?.setFixedTextSize(fontSizePos, fontSizeSP)
        }
    }

    /**
     * Finds the renderer index for video, text and audio from the player's renderer types,
     * skipping renderers with no tracks. It runs only while no text renderer is known, so once
     * captions were found later calls change nothing; with no player no type is read and nothing
     * is recorded.
     */
    private fun setTracks(trackSelections: MappedTrackInfo?) {
        if (mTextRendererIndex == -1) {
            val len = trackSelections?.rendererCount ?: 0
            for (i in 0..<len) {
                val trackGroupArray: TrackGroupArray? =
                    if (trackSelections != null) trackSelections.getTrackGroups(i) else null
                if (trackGroupArray == null || trackGroupArray.length != 0) {
                    // Remember the renderer index for each track type
                    var type: Int? = null
                    player?.let { player ->
                        type = player.getRendererType(i)
                    }
                    if (type != null && type == C.TRACK_TYPE_VIDEO) {
                        mVideoRendererIndex = i
                    } else if (type != null && type == C.TRACK_TYPE_TEXT) {
                        mTextRendererIndex = i
                    } else if (type == C.TRACK_TYPE_AUDIO) {
                        mAudioRendererIndex = i
                    }
                }
            }
        }
    }
    /**
     * Resets per-video state, then plays a given response through videoResponse, returns for an
     * empty id or for an id already being fetched, or fetches the signature data with a limit of
     * 10 and hands the result to handleVideoSignature on the main thread.
     */
    private fun setVideoId(
        videoId: String,
        response: VideoSignatureResponse? = null,
        isFromPlayerError: Boolean = false,
        seasonNumber: Int? = null,
        episodeNumber: Int? = null,
        monetizationModels: List<String> = emptyList(),
        monetizationPlans: List<String> = emptyList(),
        macrosMap: Map<String, String>? = null
    ) {
        // The spinner stays visible on the early returns below.
        showProgress(true)
        currentVideoId = videoId
        externalCC = ArrayList()
        availableClosedCaptions = ArrayList()
        // Clearing playerEvents makes videoResponse build a fresh ExoPlayer for this video.
        playerEvents = null
        // Ad UI and ad tracking of the previous video stop before the new one loads.
        stopAdUiUpdates()
        isRelease = false
        saveVideoId(videoId)
        if (response != null) {
            videoResponse(
                response,
                videoId,
                isFromPlayerError,
                seasonNumber,
                episodeNumber,
                monetizationModels,
                monetizationPlans,
                false,
                macrosMap
            )
            return
        } else if (videoId.isEmpty()) return
        else if (vlSDKVideoAPI != null && vlSDKVideoAPI?.currentEnqueueVideoID != null && vlSDKVideoAPI?.currentEnqueueVideoID == videoId) {
            // A second request for the id already being fetched is ignored.
            return
        }
        else vlSDKVideoAPI = vlSDKVideoAPI ?: VLSDKVideoAPI(mContext)
        // The fetch runs on coroutineScope, so destroy cancels it.
        coroutineScope.launch {
            val result = vlSDKVideoAPI?.getVideoSignatureData(
                currentVideoId = videoId,
                limit = 10, adobePassParams = adobePassParams,
                latitude = optionalPlayerParams?.latitude,
                longitude = optionalPlayerParams?.longitude,
                appVersion = appVersion, userId = userId,
                channelId = linearChannelParams?.channelId,
                programTitle = linearChannelParams?.programTitle,
                programId = linearChannelParams?.programId,
                subType = linearChannelParams?.subType,
                tempPassData = tempPassData,
                ssaiDisable = setSSAIDisabledForEntitlement
            )
            withContext(Dispatchers.Main) {
                if (result != null) handleVideoSignature(
                    result,
                    videoId,
                    seasonNumber,
                    episodeNumber,
                    monetizationModels,
                    monetizationPlans,
                    macrosMap
                )
            }
        }
    }

    /**
     * Hides the lock group, thumbnail and spinners so an error or overlay is not covered.
     */
    private fun setVisbiltyForError() {
        lockVisibilityGroup?.visibility = View.GONE
        thumbImage?.visibility = View.GONE
        progress?.visibility = GONE
        customGifProgress?.visibility = GONE
    }
    /**
     * Clears the static started and ad pause or resume markers for this player's tag, picks the
     * video event listener and applies the optional title view, duration and position views, ad
     * URL and thumbnail.
     */
    private fun setpPlayerOptionalParam() {
        VLPlayerEvent.videoStarted.remove("" + playerView?.tag)
        VLPlayerEvent.adPausedOrAdResumed.remove("" + playerView?.tag + mContext.getString(R.string.player_ad_pause_event))
        VLPlayerEvent.adPausedOrAdResumed.remove("" + playerView?.tag + mContext.getString(R.string.player_ad_resume_event))
        // The listener given to addListener wins over the context.
        vlPlayerVideoEventListener =
            listener as? VLPlayerVideoEventListener ?: mContext as? VLPlayerVideoEventListener

        //Set title
        if (optionalPlayerParams != null) {
            // A non-zero titleViewID replaces the default title view.
            if (optionalPlayerParams?.titleViewID != null && optionalPlayerParams?.titleViewID != 0) title =
                optionalPlayerParams?.titleViewID?.let {
                    findViewById(
                        it
                    )
                }
            playerView?.controller?.initCustomizeView(
                optionalPlayerParams!!.durationViewID,
                optionalPlayerParams!!.positionViewID
            )
            // An ad URL here goes through setAdUrl, which also builds a new IMA loader.
            if (optionalPlayerParams!!.adUrl != null) setAdUrl(optionalPlayerParams!!.adUrl)
            if (optionalPlayerParams!!.isShowThumbImage) thumbImage?.visibility = View.VISIBLE
        }
    }

    /**
     * Colors the TV controller and time bar, then wires the TV control buttons; each resets
     * isPausePlay and opens its panel in the TV settings view.
     */
    private fun showTvPlayerControlViewOnPlayer() {
        playerView?.controller?.setControllerfocusColor(tvFocusColor)
        timeBar?.let {
            TvUtils.applyTVTimeBarColor(context, tvFocusColor, it)
        }


        // tv controller
        info?.setOnClickListener {
            isPausePlay = false
            qualityRecycleView?.visibility = GONE
            tvPlayerSettingView?.setInfoControllerVisibility()
        }
        playFromBeginning?.setOnClickListener {
            isPausePlay = false
            tvPlayerSettingView?.setPlayFromBeginningVisibility(player)
        }
        subtitles?.setOnClickListener {
            isPausePlay = false
            tvPlayerSettingView?.setLayoutSubtitlesVisibility(
                getClosedCaptionAvailable(), getAudioTracksAvailable()
           )
            tvPlayerSettingView?.setLayoutSubtitleData(
                getClosedCaptionAvailable(), getAudioTracksAvailable()
            )
            if (availableClosedCaptions?.let { it.size > 0 } == true) {
                // A stored value of 0 disables captions and anything else enables them, both at
                // the preferred language's position; nothing changes without a preferred language.
                val isClosedCaptionOn = settingPrefs?.getCCOnOffPref(0) == 0
                val preferredSubLang = settingPrefs?.getPreferredSubtitleLanguage()
                if (isClosedCaptionOn) {
                    preferredSubLang?.let {
                        setCaptionsTvVisibility(false, getPreferSubTitleTvIndex(it) + 1)
                    }
                } else {
                    preferredSubLang?.let {
                        setCaptionsTvVisibility(true, getPreferSubTitleTvIndex(it) + 1)
                    }
                }
            }
        }

        streamingQualitySelector?.setOnClickListener {
            isPausePlay = false
            infoController?.visibility = GONE
            val qualityList = generateQualityList()
            // The quality panel opens only when at least one quality exists.
            if (qualityList != null && qualityList.size > 0) {
                tvPlayerSettingView?.setQualityRecycleViewVisibility(qualityList)
                handleFireTvQuality(qualityList)
            }
        }
        audiotextView?.setOnClickListener {
            isPausePlay = false
            infoController?.visibility = GONE
            // The audio list is built up to three times here, and the panel opens only with at
            // least one format.
            if (availableAudioSelector() != null && (availableAudioSelector()?.size
                    ?: 0) > 0
            ) tvPlayerSettingView?.setAudioList(availableAudioSelector() as ArrayList<Format>)
        }

        // load and sync the CC-SelectedData
        setCloseCaptionTvSelectedData()
    }

    /**
     * Tells the host about the fullscreen tap with this player's tag.
     */
    private fun triggerEvent() {
        vlPlayerVideoEventListener?.onFullscreenButtonClick(this, "" + playerView?.tag)
    }


    /**
     * Keeps currentVideoPosition on the same video after a removal: playing index 3 and removing
     * index 1 gives 2, while removing index 5 leaves 3.
     */
    private fun updateCurrentVideoPosition(videoDeletedPosition: Int) {
        if (videoDeletedPosition < currentVideoPosition) {
            currentVideoPosition--
        }
    }

    /**
     * Uses this view's size as the ratio and replaces ratios outside 0.41841 to 2.39, that is
     * 1/2.39 to 2.39, with 192:108. For example 1080 by 200 is 5.4 and becomes 192:108, while 1920
     * by 1080 stays as it is.
     */
    private fun updatePictureInPictureParams(): PictureInPictureParams {

        val aspectRatio = Rational(width, height)
        val minAspectRatio = 0.41841
        val maxAspectRatio = 2.39
        val finalAspectRatio = if (aspectRatio.toDouble() < minAspectRatio || aspectRatio.toDouble() > maxAspectRatio)
            Rational(192, 108) // Convert to 16:9
        else
            aspectRatio

        // The area of this view visible on screen is the source hint for the transition.
        val sourceRectHint = Rect().apply { getGlobalVisibleRect(this) }
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(finalAspectRatio)
            .setSourceRectHint(sourceRectHint)
            .build()

        // The params are set on the activity as well as returned.
        activityInstance?.setPictureInPictureParams(params)
        return params
    }



    /**
     * This Method will process the response from API and play the Video in ExoPlayer in Player view
     *
     * @param videoSignatureResponse response object from the Video Assets API Call
     * @param videoId                videoID to set in the PlayerMeta data
     * @param isFromPlayerError      true- When doing the reattempt of Video source
     * false- When playing new video Source
     */
    internal fun videoResponse(
        videoSignatureResponse: VideoSignatureResponse?,
        videoId: String?,
        isFromPlayerError: Boolean,
        seasonNumber: Int?,
        episodeNumber: Int?,
        monetizationModels: List<String?>?,
        monetizationPlans: List<String?>?,
        isFromEntitleApiCall: Boolean,
        entitleApiResponseMacros: Map<String, String>?
    ) {
        // Clears the static started markers and the stored ad ids of the previous video.
        VLPlayerEvent.videoStarted.clear()
        adIdManager?.clearAdIds()
        tag = TAG
        liveManualPaused = false
        val channels = videoSignatureResponse?.video?.channels
        // For linear channels the beacon id is the content id of the matching channel, otherwise
        // the given video id.
        beaconVid = VLUtils.getContentIdOfChannel(channels?.filterNotNull(), linearChannelParams?.channelId) ?: videoId
        if (videoSignatureResponse?.video != null) {
            setupCategory(videoSignatureResponse.video!!)
            Macros.setParameters(
                mContext,
                videoSignatureResponse.video!!, seasonNumber, episodeNumber, monetizationModels,
                monetizationPlans,
                videoSignatureResponse.video?.streamingInfo?.isIsLiveStream() == true,
                categoryList, linearChannelParams?.channelId, linearChannelParams?.channelTitle,
                linearChannelParams?.programTitle, entitleApiResponseMacros
            )
        }

        // && binds tighter than ||, so an entitle API call always notifies the host, and any other
        // call notifies it only for live videos.
        if (videoSignatureResponse != null && videoSignatureResponse.video != null && videoSignatureResponse.video!!.streamingInfo?.isIsLiveStream() == true
            || isFromEntitleApiCall
        ) {
            vlPlayerVideoEventListener?.onApiSuccessResponse(
                videoSignatureResponse,
                if (playerView == null) "player view is null" else tag.toString()
            )
        }
        // A new source starts on primary assets; only a player-error retry keeps the secondary
        // ones.
        if (!isFromPlayerError) {
            switchStream = false
        }
        // Only a playable response with streaming info and a usable asset goes on; anything else
        // is just logged.
        if (videoSignatureResponse != null && videoSignatureResponse.isPlayable && videoSignatureResponse.video != null && videoSignatureResponse.video!!.streamingInfo != null && VLUtils.getVideoAsset(
                videoSignatureResponse.video!!.streamingInfo, switchStream
            ) != null
        ) {
            try {
                if (TextUtils.isEmpty(nextOrPreviousVideoToken)) {
                    val sharedPref = mContext
                        .getSharedPreferences(
                            mContext
                                .getString(R.string.next_auto_play_preferences), Context.MODE_PRIVATE
                        )
                    mContext.getString(R.string.VideoToken)
                    sharedPref.getString(
                        mContext.getString(R.string.pref_videoId),
                        ""
                    )
                    mContext.getString(R.string.VideoWatched)
                } else {
                    mContext.getString(R.string.VideoToken)
                    mContext.getString(R.string.VideoWatched)
                }
                // May switch to secondary assets; every URL below is read with the resulting
                // value.
                switchStream = VLUtils.shouldPlayFromSecondaryVideoAssets(
                    context,
                    switchStream, videoSignatureResponse.video?.streamingInfo
                )
                isDRMEnabled =
                    videoSignatureResponse.video != null && videoSignatureResponse.video!!.isDrmEnabled
                // A Widevine URL is preferred; when it is empty the plain streaming URL and the
                // MPEG cast URL are used, so mpegCastURL is refreshed only for videos without one.
                streamingURL = VLUtils.getWidevineURL(
                    videoSignatureResponse.video?.streamingInfo,
                    switchStream
                )
                licenseUrl = VLUtils.getWidevineLicenseUrl(
                    videoSignatureResponse.video?.streamingInfo,
                    switchStream
                )
                licenseToken = VLUtils.getWidevineLicenseToken(
                    videoSignatureResponse.video?.streamingInfo,
                    switchStream
                )
                is4KStream =
                    videoSignatureResponse.video?.streamingInfo?.getVideoAssets()?.is4K == true
                if (TextUtils.isEmpty(streamingURL)) {
                    if (videoSignatureResponse.video != null && videoSignatureResponse.video!!.streamingInfo != null) {
                        streamingURL = VLUtils.getStreamingURL(
                            videoSignatureResponse.video?.streamingInfo!!,
                            switchStream
                        )
                        mpegCastURL = VLUtils.getMpegURL(
                            videoSignatureResponse.video?.streamingInfo,
                            switchStream
                        )
                    }
                }
                // Without SSAI trick play is fetched from the direct URL; the MediaTailor path
                // fetches it later from the session URL.
                isSSAIEnable = VLUtils.isSSAIEnabled(videoSignatureResponse.video)

                if (!isSSAIEnable) {
                    fetchTrickPlayData(streamingURL, videoSignatureResponse);
                }
                // Macros are replaced after the trick-play fetch, which therefore got the URL
                // before replacement.
                streamingURL = Macros.replaceURl(streamingURL)
                mpegCastURL = Macros.replaceURl(mpegCastURL ?: "")
                Log.d("streamingURL", streamingURL.toString())
                // IVS is used only for low-latency live videos and only after setIVSPlayer(true).
                val isIVSStream =
                    videoSignatureResponse.video!!.liveDetails != null && videoSignatureResponse.video!!.liveDetails!!.isLowLatency
                            && loadIVSPlayer
                // The three cookies are replaced only when all three are present; otherwise the
                // previous video's cookies stay.
                if (videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                        ?.hlsDetail != null &&
                    videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                        ?.hlsDetail?.keypairId != null && videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                        ?.hlsDetail?.policy != null && videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                        ?.hlsDetail?.signature != null
                ) {
                    keyPairIdCookie =
                        videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                            ?.hlsDetail?.keypairId
                    policyCookie =
                        videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                            ?.hlsDetail?.policy
                    signatureCookie =
                        videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                            ?.hlsDetail?.signature
                }
                // The ExoPlayer view is looked up once; the IVS view is created once and receives
                // the IVS listener.
                if (playerView == null && !isIVSStream) {
                    initializePlayerView()
                } else if (isIVSStream && playerViewIVS == null) {
                    initializeIVSPlayerView()
                    playerViewIVS?.addPlayerListener(playerListenerIVS)
                }
                playerView?.controller?.setPastProgramTimeList(linearChannelParams?.pastProgramTime)
                onUpdatedVideo = videoSignatureResponse.video
                // Rebinds overlays, settings, TV controls and listeners for this video; it runs
                // after onUpdatedVideo is set so the TV view sees the new video.
                initializeDefault()
                if (onUpdatedVideo != null) {
                    playerView?.controller?.setLiveContentStartDateTime(
                        videoSignatureResponse.video?.contentDetails?.getStartDate()
                    )
                    // DVR mode needs both a positive start-over time and DVR enabled in the live
                    // details.
                    if (onUpdatedVideo?.liveDetails != null && onUpdatedVideo!!.liveDetails!!.startOverTime > 0 && onUpdatedVideo!!.liveDetails!!.isDvrEnabled) {
                        playerView?.controller?.setPlayingContentDVR(true)
                        playerView?.controller?.setPlayingLiveDVR(true)
                    } else {
                        playerView?.controller?.setPlayingContentDVR(false)
                        playerView?.controller?.setPlayingLiveDVR(false)
                    }
                }
                val isLiveStream =
                    videoSignatureResponse.video?.streamingInfo?.isIsLiveStream() == true
                playerView?.controller?.setPlayingLive(isLiveStream)
                this.isLiveStream = isLiveStream
                pipButton?.setOnClickListener { v: View? -> }
                pinchZoom?.let { zoomButton ->
                    zoomButton.setOnClickListener { v: View? ->
                        onPinchZoomClick(this,
                            zoomButton, zoomButton
                        )
                    }
                }
                // Thumbnail Image
                val thumbnailUrl =
                    videoSignatureResponse.video?.gist?.imageGist?.jsonMember16x9.toString()
                // The thumbnail is loaded only when the optional params made it visible.
                if (thumbImage != null && thumbImage!!.visibility == VISIBLE) {
                    Picasso.get().load(thumbnailUrl).into(thumbImage)
                    thumbImage?.setOnClickListener { v: View? -> }
                }

                // Closed Captions
                val closedCaptions =
                    if (videoSignatureResponse.video?.closedCaptions != null) videoSignatureResponse.video?.closedCaptions else if (videoSignatureResponse.video?.contentDetails != null) videoSignatureResponse.video?.contentDetails?.getClosedCaptions() else null
                // Closed Caption filter
                externalCC = VLUtils.getCloseCaptionList(closedCaptions)
                var title: String? = null
                if (videoSignatureResponse.video?.gist != null) {
                    contentType = videoSignatureResponse.video?.gist?.contentType
                    permaLink = videoSignatureResponse.video?.gist?.permalink
                    // Title order: a non-empty program title, then the gist title, then the group
                    // title from setGroupTitle.
                    title =
                        if (linearChannelParams?.programTitle != null && linearChannelParams?.programTitle?.length != 0) linearChannelParams?.programTitle else videoSignatureResponse.video?.gist?.title
                    if (title == null) title = videoTitle
                    // Linear channels use the channel id as media id.
                    gistId =
                        if (linearChannelParams?.channelId != null) linearChannelParams?.channelId else videoSignatureResponse.video?.gist?.id
                    this.title?.setText(title)
                    videoTitle = title
                    // The listener from addListener wins over the context.
                    val vlPlayerCustomEventListener =
                        if (listener is VLPlayerCustomEventListener) listener as VLPlayerCustomEventListener? else if (mContext is VLPlayerCustomEventListener) mContext as VLPlayerCustomEventListener? else null
                    vlPlayerCustomEventListener?.onTitleTextSet(title)
                    val monetizationModelsFromSdk =
                        videoSignatureResponse.video?.monetizationModels
                    val freeModel = monetizationModelsFromSdk?.firstOrNull()
                    // The video counts as free when the first monetization model's type is free or
                    // avod, ignoring case.
                    isFreeVideo = (freeModel != null && freeModel.type != null && freeModel.type!!.equals(
                        "free", true
                    )
                            ||
                            (monetizationModelsFromSdk?.firstOrNull()?.type != null) && monetizationModelsFromSdk?.firstOrNull()?.type!!.equals(
                        "avod",
                        true
                    ))
                    totalDuration = ((videoSignatureResponse.video?.gist?.runtime ?: 0L) / 60).toInt()
                    mediaTitle = if (title != null) title else ""
                    mediaImage =
                        videoSignatureResponse.video?.gist?.videoImageUrl ?: ""
                    publishDate = videoSignatureResponse.video?.publishDate?.toString()
                    // The clip type is the value of the first metadata entry named
                    // programmingType, ignoring case.
                    clipType = videoSignatureResponse.video?.metadata?.firstOrNull {
                        it.name.equals(
                            "programmingType",
                            true
                        )
                    }?.value
                    if (videoSignatureResponse.video != null && videoSignatureResponse.video?.network != null) {
                        network = videoSignatureResponse.video?.network
                        val name = BeaconMessageSender.networkName
                        // A network name set earlier, for example by setAppData, is kept.
                        BeaconMessageSender.networkName = name ?: this.network
                    }
                    mediaType = videoSignatureResponse.video?.mediaType
                    startAdobeSession = true
                }
                // Take the ad tag from the response when none is set
                if (this.enableAdTag && this.adTag.isNullOrBlank()) {
                    // VLUtils.isFireTVDevice picks the fireTV tag, other devices the android tag,
                    // each falling back to the first plan's first plan details. This lookup runs
                    // only while adTag is blank, so later videos keep the first tag until setAdUrl
                    // changes it.
                    var tagUrl: String? = null
                    if (VLUtils.isFireTVDevice(context)) {
                        tagUrl = videoSignatureResponse.ads?.preRoll?.adTags?.fireTV?.url
                        //When Ad Tag is not present in main video call fetch from first plan details
                        if (tagUrl == null) {
                            tagUrl = videoSignatureResponse.plans?.firstOrNull()?.planDetails?.firstOrNull()?.preRoll?.adTags?.fireTV?.url
                        }
                    } else {
                        tagUrl = videoSignatureResponse.ads?.preRoll?.adTags?.android?.url
                        //When Ad Tag is not present in main video call fetch from first plan details
                        if (tagUrl == null) {
                            tagUrl = videoSignatureResponse.plans?.firstOrNull()?.planDetails?.firstOrNull()?.preRoll?.adTags?.android?.url
                        }
                    }
                    if (tagUrl != null && !tagUrl.isBlank()) {
                        this.adTag = tagUrl
                    }
                }
                // Macros are replaced on every response, including on a tag that was replaced
                // before.
                if (!this.adTag.isNullOrBlank()) {
                    this.adTag = Macros.replaceURl(this.adTag ?: "")
                }
                Log.d("streamingURL", "enableAdTag $enableAdTag")
                Log.d("streamingURL", "adTag $adTag")

                // The site name is stored only if none is stored; the site id is always
                // overwritten.
                if (videoSignatureResponse.siteName != null && !TextUtils.isEmpty(videoSignatureResponse.siteName)) {
                    val TSID = VLUtils.getSiteName(this.mContext)
                    if (TSID == null || TSID.isBlank()) {
                        VLUtils.setSiteName(this.mContext, videoSignatureResponse.siteName)
                    }
                }
                if (videoSignatureResponse.siteId != null && !TextUtils.isEmpty(videoSignatureResponse.siteId)) {
                    VLUtils.setSiteId(this.mContext, videoSignatureResponse.siteId)
                }

                // Lets the PLAY and FIRST_FRAME beacons fire again for this video.
                sentBeaconPlay = false
                sentBeaconFirstFrame = false
                // Initialize player, if it is null
                if (playerEvents == null && !isIVSStream) {
                    // initializePlayer must run before setUri below, which prepares the player it
                    // builds.
                    initializePlayer(mContext)
                    // An id not in the playlist is inserted right after the current one: [a, b, c]
                    // at position 0 with d becomes [a, d, b, c], and at the last position d is
                    // appended.
                    if (videoIdPlayList.contains(videoId)) {
                    } else if (currentVideoPosition + 1 >= videoIdPlayList.size) {
                        videoIdPlayList.add(videoId!!)
                    } else {
                        videoIdPlayList.add(currentVideoPosition + 1, videoId!!)
                    }
                }

                // Path chosen by VLUtils.isHarmonicSSAI: an AdTrackingManager checks the stream
                // and, if supported, returns a nonce-tagged manifest URL to play while it tracks
                // ads on the ExoPlayer; otherwise the plain URL plays.
                if (VLUtils.isHarmonicSSAI(
                        isSsai = isSSAIEnable,
                        isLive = isLiveStream
                    )
                ) {
                    Log.d(TAG, "harmonic Asset support's SSAI 1")
                    // Harmonic SSAI Flow
                    adTrackingManager = AdTrackingManager(mContext)
                    val trackerNames = HashSet<String>(7)
                    // The params carry the player view's height and width, taken from the IVS view
                    // or 0 when neither view exists.
                    val adTrackingParams = AdTrackingManagerParams(
                        "", true, "VLPlayer", "BuildConfig.VERSION_NAME", "",
                        trackerNames,
                        if (playerView != null) playerView!!.height else playerViewIVS?.getHeight()
                            ?: 0,
                        if (playerView != null) playerView!!.width else playerViewIVS?.getWidth() ?: 0,
                        false, false, false, null, null, null
                    )
                    // Errors thrown in the coroutine go to the host's onPlayerError instead of
                    // crashing.
                    val exceptionHandler =
                        CoroutineExceptionHandler { _, throwable ->
                            vlPlayerVideoEventListener?.onPlayerError(throwable.toString(),"")
                            Log.d(TAG, "videoResponse: -> ${throwable.toString()}")
                        }
                    // This coroutine runs on its own scope, not coroutineScope, so destroy does
                    // not cancel it.
                    CoroutineScope(Dispatchers.Main)
                        .launch(exceptionHandler) {
                            val streamingURL = streamingURL ?: return@launch
                            adTrackingManager.prepareBeforeLoad(streamingURL, adTrackingParams)
                            // isSSAISupported is read after prepareBeforeLoad has finished.
                            if (adTrackingManager.isSSAISupported()) {
                                Log.d(TAG, "harmonic Asset support's SSAI")
                                val appendNonceToUrl =
                                    adTrackingManager.appendNonceToUrl(listOf(streamingURL))
                                val obtainedManifestUrl = appendNonceToUrl.get(0) as String
                                Log.d(TAG, "harnonic obtainedManifestUrl $obtainedManifestUrl")
                                // The nonce URL is played only when both the player view and the
                                // player exist.
                                playerView?.let { view ->
                                    player?.let { player ->
                                        adTrackingManager.onPlay(
                                            mContext,
                                            ExoPlayerAdapter(player)
                                        )
                                        Log.d(TAG, "harnonic obtainedManifestUrl $obtainedManifestUrl")
                                        setUri(Uri.parse(obtainedManifestUrl), VLUtils.getCCUri(externalCC))
                                        view.hideController()
                                    }
                                }
                            } else {
                                Log.d(TAG, "harmonic Asset does not support SSAI")
                                if (playerView != null) {
                                    setUri(Uri.parse(this@VLPlayer.streamingURL), VLUtils.getCCUri(externalCC))
                                    playerView?.hideController()
                                } else if (playerViewIVS != null) {
                                    setIVSUri(this@VLPlayer.streamingURL)
                                }
                            }
                        }
                } else if (VLUtils.isMediaTrailerSSAI(isSSAIEnable, isLiveStream)) {
                    startAdUiUpdates()
                    // Mediatailor SSAI Flow
                    MediaTailorAdsPollingUtil.isLiveStream = isLiveStream
                    if (videoSignatureResponse.video != null) {
                        Macros.setParameters(
                            mContext,
                            videoSignatureResponse.video!!,
                            seasonNumber, episodeNumber, monetizationModels, monetizationPlans,
                            isLiveStream, categoryList,
                            linearChannelParams?.channelId,
                            linearChannelParams?.channelTitle,
                            linearChannelParams?.programTitle, entitleApiResponseMacros
                        )
                    }
                    MediaTailorAdsPollingUtil.onAdParsedListener = this
                    CoroutineScope(Dispatchers.Main).launch {
                        when (val result = VLMediaTailorAPI.getTrackingURL(
                            VLUtils.getSiteToken(mContext) ?: "",
                            streamingURL,
                            isDVRStreaming
                        )) {
                            is NetworkResult.Success -> {
                                MediaTailorAdsPollingUtil.mediaTailorListener = (
                                    mediaTailorEventListener!!
                                )
                                if (playerView != null) {
                                    setUri(
                                        Uri.parse(result.data),
                                        VLUtils.getCCUri(externalCC)
                                    )
                                    playerView?.hideController()
                                    fetchTrickPlayData(result.data, videoSignatureResponse);
                                } else if (playerViewIVS != null) {
                                    setIVSUri(result.data)
                                }

                            }

                            is NetworkResult.ApiError -> {
                                showError(mContext.getString(2131952069))
                            }

                            is NetworkResult.Failure -> {
                                val exception = result.exception
                                exception?.printStackTrace()
                            }
                        }
                    }
                } else {
                    if (playerView != null) {
                        setUri(Uri.parse(streamingURL), VLUtils.getCCUri(externalCC))
                        playerView?.hideController()
                    } else if (playerViewIVS != null) {
                        setIVSUri(streamingURL)
                    }
                }
                if (listener != null) {
                    initBeacon(isFromPlayerError)
                }
                var streamingUrl = streamingURL
                var licensingUrl =
                    licenseUrl
                var licensingToken =
                    licenseToken
                if (videoSignatureResponse.video?.streamingInfo != null && videoSignatureResponse.video!!.streamingInfo!!.videoAssets != null && videoSignatureResponse.video!!.streamingInfo!!
                        .videoAssets!!.is4K
                ) {
                    streamingUrl =
                        VLUtils.getWidevineURL(videoSignatureResponse.video?.streamingInfo, true)
                    if (TextUtils.isEmpty(streamingUrl)) {
                        streamingUrl =
                            VLUtils.getStreamingURL(
                                videoSignatureResponse.video?.streamingInfo!!,
                                true
                            )
                    }
                    licensingUrl = VLUtils.getWidevineLicenseUrl(
                        videoSignatureResponse.video?.streamingInfo,
                        true
                    )
                    licensingToken = VLUtils.getWidevineLicenseToken(
                        videoSignatureResponse.video?.streamingInfo,
                        true
                    )
                }

                chromeCastFeature?.setupVideoDetails(
                    streamingUrl, mpegCastURL,
                    thumbnailUrl, title, licensingUrl, licensingToken
                )
                playerView?.controller?.let { controller ->
                    if (controller.isPlayingContentDVR) {
                        controller.seekToLivePosition()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Log.d("DELETE_VLPLAYER", "videoResponse: Video Response NULL isPlayable ${videoSignatureResponse?.isPlayable} " +
                    "streaming info ${videoSignatureResponse?.video?.streamingInfo} video assets ${videoSignatureResponse?.video?.streamingInfo?.videoAssets} ")
        }
    }


    fun applyThemeColor(themeColor: String?) {
        applyTimeBarColor(themeColor!!)
        applyBackButtonColor(themeColor)
        setTextColor(themeColor)
        setIconColor(themeColor)
    }

    fun applyBackButtonColor(color: String?) {
        val themeCol = Color.parseColor(color)
        backButton?.setColorFilter(themeCol, PorterDuff.Mode.SRC_ATOP)
    }

    fun applyBackgroundColor(color: String?) {
        val themeCol = Color.parseColor(color)
        setBackgroundColor(themeCol)
    }

    fun autoPlayOverlayContainerVisibility(visibility: Int) {
        val overlayContainer = autoPlayOverlayContainer ?: return
        overlayContainer.visibility = visibility
    }

    fun castCurrentMedia(vlPlayer: VLPlayer) {
        ChromeCastFeature.setVLPlayer(vlPlayer)
        ChromeCastFeature.loadRemoteMedia(true)
    }

    fun checkAndSetArtworkForAudio() {
        if (playerView != null) {
            VLUtils.getAudioOnlyMetadata(onUpdatedVideo)?.let { metaData ->
                if (metaData.value.equals("true", true)) {
                    val imageGist = onUpdatedVideo?.gist?.imageGist
                    if (imageGist?.jsonMember16x9 != null)
                        Executors.newSingleThreadExecutor().execute(
                            VLPlayerImageRunnable(
                                imageGist, this@VLPlayer
                            )
                        )
                }
            }
        }
    }

    fun clearRightContainer() {
        container?.removeAllViews()
    }

    fun configureVLPlayerFeature(enableLiveAdUI: Boolean, setSSAIDisableForEntitlement: Boolean) {
        MediaTailorAdsPollingUtil.showLiveAdUI = enableLiveAdUI
        this.setSSAIDisabledForEntitlement =
            if (setSSAIDisableForEntitlement) true else null
    }

    fun contentTitle(isConviva: Boolean, videoId: String, isSeries: Boolean, isEpgPlayer: Boolean): String? {
        if (isConviva && isSeries) {
            return "[${_showId}]${_showTitle} - S${_seasonNumber}:E${_episodeNumber} - ${_episodeTitle} "
        }
        if (isConviva && isEpgPlayer) {
            return " [${linearChannelParams?.channelId}] ${linearChannelParams?.channelTitle}"
        }
        if (isConviva) {
            return "[${videoId}] ${mediaTitle}"
        }
        return mediaTitle
    }

    fun controlBitrateAdaptation(enable: Boolean, maxBitrateKbps: Int?, minBitrateKbps: Int?) {
        VLUtils.controlBitrateAdaptation = enable
        // Non-positive limits keep the current value
        VLUtils.MAX_BITRATE_FOR_ADAPTATION =
            maxBitrateKbps?.takeIf { it > 0 } ?: VLUtils.MAX_BITRATE_FOR_ADAPTATION
        VLUtils.MIN_BITRATE_FOR_ADAPTATION =
            minBitrateKbps?.takeIf { it > 0 } ?: VLUtils.MIN_BITRATE_FOR_ADAPTATION
    }

    private fun onPlayButtonClick(player: VLPlayer, view: View) {
        player.play()
        player.hideController()
    }

    private fun onPipButtonClick(player: VLPlayer, view: View) {
        player.pipClick()
    }

    fun addListener(listener: Any?) {
        this.listener = listener
        vlPlayerFullScreenListener =
            listener as? VLPlayerFullScreenListener ?: context as? VLPlayerFullScreenListener
        vlPlayerVideoEventListener =
            listener as? VLPlayerVideoEventListener ?: mContext as? VLPlayerVideoEventListener
        playerEvents?.setVlEventListener(listener)
        playerView?.addListener(listener)

        if (beaconBufferingThread == null)
            initBeacon()

        beaconMessageThread?.let { thread ->
            if (!thread.isActive)
                initBeacon()
        }
    }

    fun addVideos(videoIds: List<String>) {
        val adVideoIds = mutableListOf<String>()
        for (i in videoIds.indices) {
            if (!videoIdPlayList.contains(videoIds[i])) {
                if (!adVideoIds.contains(videoIds[i])) {
                    adVideoIds.add(videoIds[i])
                }
            }
        }
        videoIdPlayList.addAll(adVideoIds)
        (mContext as? VLPlayerPlayListEventListener).let {
            it?.onVideosAdd(
                playerView?.tag.toString(), videoIdPlayList
            )
        }
    }

    fun destroy() {
        stopAdUiUpdates()
        VLPlayerEvent.videoStarted.clear()

        if (!isPlayerDestroyed) {
            onBeaconPingEventPlayEnd()
        }

        job.cancel()
        player?.let {
            it.release()

            if (vlPlayerVideoEventListener != null) {
                player?.removeListener(playerEvents!!)
            }

            // Remove ping Thread
            beaconMessageThread?.stopPingEvent()
            beaconBufferingThread?.stopBufferEvent()
        }
        playerViewIVS?.release()
        isPlayerDestroyed = true
        isRelease = true
        PlayerSSEHandler.release()
        setBeacon(true)
        playerEvents?.clearRetryJob()
    }

    fun disableAutoHide(isVisible: Boolean) {
        this.playerView?.controller?.disableAutoHide(isVisible)
        this.playerViewIVS?.disableAutoHide(isVisible)
    }

    fun enableAdTag(enable: Boolean) {
        this.enableAdTag = enable;
    }

    /**
     * Fetch Thumb Nail Data from the Input Stream URL
     * @param streamingURL : Type URL
     */
    fun fetchTrickPlayData(streamingURL: String, videoSignatureResponse: VideoSignatureResponse) {
        if (trickPlayEnable && URLUtil.isValidUrl(streamingURL)) {
            clearTrickPlayImageData()
            if (VLUtils.isM3U8Url(streamingURL)) {
                parseM3u8ImageUrl(streamingURL)
            } else if (isDRMEnabled) {
                parseMpdImageURL(
                    streamingURL, videoSignatureResponse.video?.runtime?.toInt() ?: 1
                )
            }
        }
    }

    fun forcePause(value: Boolean) {
        forcePause = value
        if (value) pause()
        else play()
    }

    private fun onPinchZoomClick(player: VLPlayer, button: AppCompatImageButton, view: View) {
        player.enablePinchZoom = !player.enablePinchZoom
        if (player.enablePinchZoom) {
            player.pinchZoomIn()
            button.setImageDrawable(
                button.context.getDrawable(R.drawable.ic_exit_fullscreen)
            )
        } else {
            player.pinchZoomOut()
            button.setImageDrawable(
                button.context.getDrawable(R.drawable.ic_enter_fullscreen)
            )
        }
    }

    fun fullScreenButtonClick() {
        fullscreenButton?.performClick()
    }

    /**
     * Return default available Qualities
     */
    fun generateQualityList(): List<HLSStreamingQuality> {
        if (availableStreamingQualitiesHLS != null && (availableStreamingQualitiesHLS?.isNotEmpty()
                ?: false)
        ) {
            return availableStreamingQualitiesHLS!!
        }
        val selector = trackSelector ?: return emptyList()
        val mappedTrackInfo = selector.currentMappedTrackInfo ?: return emptyList()

        val qualities = (0 until mappedTrackInfo.rendererCount).asSequence()
            .filter { rendererIndex ->
                mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO
            }
            .flatMap { rendererIndex ->
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                (0 until trackGroups.length).flatMap { groupIndex ->
                    val group = trackGroups.get(groupIndex)
                    (0 until group.length).map { trackIndex ->
                        val format = group.getFormat(trackIndex)
                        val label = "${format.height}p"
                        HLSStreamingQuality(trackIndex, SpannableString(label), "${format.height}", groupIndex = groupIndex, trackIndex = trackIndex, format = format)
                    }
                }
            }
            .distinctBy { it.height }
            .sortedWith(
                compareByDescending<HLSStreamingQuality> { it.height }
                    .thenByDescending { it.format?.bitrate }
            ).toMutableList()

        val str: String = localisedTitles["AutoHlsResolution"] ?: "Auto"
        val ss = SpannableString(str)

        qualities.add(
            0, HLSStreamingQuality(0, ss, "Auto")
        )
        availableStreamingQualitiesHLS = qualities

        return qualities
    }

    fun getAdCuePoints(): List<Pair<Long, Long>>? {
        return AdUiUpdater.getAdCuePoints()
    }

    fun getAdCuePointsCount(): List<String>? {
        return AdUiUpdater.getAdCuePointsCount()
    }

    fun getAdTagUri(adURL: String?): Uri {
        return Uri.parse(adURL)
    }

    fun getAdUrl(): String? {
        return adTag
    }

    fun getAppVersion(): String? {
        return appVersion
    }

    fun getAudioManager(): AudioManager? {
        return audioManager
    }


    @RuntimeMarker
    fun getPrefferedAudioLanguage(): String {
        if (settingPrefs != null) {
            val preferredAudioLanguage = settingPrefs!!.getPreferredAudioLanguage()
            if (preferredAudioLanguage != null) {
                return preferredAudioLanguage
            }
        }
        return getAudioTracksAvailable().firstOrNull() ?: "N/A"
    }

    fun getPlaybackState(): Int {
        if (player != null) {
            return player!!.playbackState
        }
        playerViewIVS?.let {
            return playerViewIVS!!.getPlaybackState()
        }
        return 0
    }

    fun getCurrentTime(): Long {
        if (player != null) {
            return player!!.currentPosition
        }
        playerViewIVS?.let {
            return playerViewIVS!!.getCurrentPosition()
        }
        return 0L
    }

    fun getCurrentTimeInSec(): Long {
        return getCurrentTime() / 1000L
    }

    fun getCurrentVideoDuration(): Long {
        if (player != null) {
            return player!!.duration
        }
        playerViewIVS?.let {
            return playerViewIVS!!.getDuration()
        }
        return 0L
    }

    fun getCurrentVideoDurationInSec(): Long {
        return getCurrentVideoDuration() / 1000L
    }

    fun getCurrentVideoTimeLeft(): Long {
        if (player != null) {
            return player!!.duration - player!!.contentPosition
        }
        return 0L
    }

    fun getBufferedDurationMs(): Long? {
        if (player != null) {
            return (player!!.bufferedPosition - player!!.currentPosition) / 1000
        }
        return null
    }

    fun getNextAdStartTime(): Double? {
        val nextAdStartTime: Double = AdUiUpdater.getNextAdStartTime()
        return if (nextAdStartTime > 0) nextAdStartTime else null
    }

    fun getPreviousAdEndTime(): Double? {
        val previousAdEndTime: Double = AdUiUpdater.getPreviousAdEndTime()
        return if (previousAdEndTime > 0) previousAdEndTime else null
    }

    fun getNoCCLocalisedText(): String {
        return localisedTitles.get("ClosedCaptionOffMessage") ?: "No closed caption available."
    }

    fun getCastStartingLocalisedText(): String {
        return localisedTitles.get("CastLoadingMessage") ?: "Casting..."
    }

    fun getSSEOverLayCountDownTitleLocalisedText(): String {
        return localisedTitles.get("SseCountDownTitle") ?: "Event starts in "
    }

    fun getSSEOverLayEventEndTitleLocalisedText(): String {
        return localisedTitles.get("SseEventEndedTitle") ?: "Event Ended"
    }

    fun getSSEOverLayEventEndMessageLocalisedText(): String {
        return localisedTitles.get("SseEventEndedMessage") ?: "This content is not available currently."
    }

    fun getCurrentPlaylistPosition(): Int {
        if (videoIdPlayList.size > 0) {
            return currentVideoPosition + 1
        }
        return 0
    }

    fun getCurrentPlaylist(): List<String> {
        return videoIdPlayList
    }

    fun getPreferredAudioTrack(): String {
        if (settingPrefs != null) {
            val preferredAudioLanguage = settingPrefs!!.getPreferredAudioLanguage()
            if (preferredAudioLanguage != null) {
                return preferredAudioLanguage
            }
        }
        return getAudioTracksAvailable().firstOrNull() ?: "N/A"
    }

    fun getAudioTracksAvailable(): List<String> {
        if (languageList != null && languageList!!.isNotEmpty()) {
            return languageList!!
        }
        try {
            languageList = ArrayList<String>()
            val mediaTrackGroups = trackSelector?.currentMappedTrackInfo
            setTracks(mediaTrackGroups)
            if (mediaTrackGroups == null && mAudioRendererIndex == -1) {
                return languageList!!
            }
            val mappedTrackInfo = mediaTrackGroups?.getTrackGroups(mAudioRendererIndex)
            if (mappedTrackInfo != null) {
                for (index in 0 until mappedTrackInfo.length) {
                    var lang: String? = null
                    val trackGroupArray = mappedTrackInfo.get(index)
                    // Prefer the track label, fall back to its language code
                    if (trackGroupArray.getFormat(0).label != null && TextUtils.isEmpty(
                            trackGroupArray.getFormat(0).label
                        ).not()
                    ) {
                        lang = trackGroupArray.getFormat(0).label
                    } else {
                        lang = trackGroupArray.getFormat(0).language
                    }

                    lang?.let {
                        if ("atmos".equals(lang, ignoreCase = true)) {
                            if (VLUtils.isDeviceSupportDolbyAudio()) {
                                languageList?.add(it)
                                trackGroupArray.getFormat(0).id?.let { id ->
                                    isDefaultAudioAvailable = id.lowercase(Locale.getDefault()).contains(
                                        "default",
                                        ignoreCase = false
                                    )
                                }
                            }
                        } else {
                            languageList?.add(it)
                            trackGroupArray.getFormat(0).id?.let { id ->
                                isDefaultAudioAvailable = id.lowercase(Locale.getDefault()).contains(
                                    "default",
                                    ignoreCase = false
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return languageList ?: ArrayList()
    }

    fun getClosedCaptionAvailable(): List<ClosedCaption>? {
        if (availableClosedCaptions != null && availableClosedCaptions!!.isNotEmpty()) {
            return availableClosedCaptions
        }

        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return availableClosedCaptions
        setTracks(mappedTrackInfo)
        availableClosedCaptions = ArrayList<ClosedCaption>()
        if (mTextRendererIndex > 0) {
            val streams = trackSelector?.currentMappedTrackInfo?.getTrackGroups(mTextRendererIndex)
            val closedCaptionActualCount = streams?.length ?: 0
            for (groupIndex in 0 until closedCaptionActualCount) {
                val trackGroupArray = streams?.get(groupIndex)
                for (child in 0 until (trackGroupArray?.length ?: 0)) {
                    val closedcaption2 = trackGroupArray?.getFormat(child)

                    if (closedcaption2?.language != null && TextUtils.isEmpty(closedcaption2.language)
                            .not()
                    ) {
                        val closedCap = ClosedCaption()
                        closedCap.language = closedcaption2.language
                        availableClosedCaptions?.add(closedCap)
                        this.groupIndex = groupIndex
                        isEmbeddedCC = true
                    } else if (closedcaption2?.language == null && streams != null && streams.length == 1) {
                        // A single untagged text group is listed as a generic "CC" entry
                        val closedCap = ClosedCaption()
                        closedCap.language = "CC"
                        availableClosedCaptions?.add(closedCap)
                        isEmbeddedCC = true
                    }
                }
            }
        }
        return availableClosedCaptions
    }

    fun getBitrate(): Long {
        if (playerViewIVS != null) {
            return playerViewIVS?.getBitrate() ?: 0L
        }
        return playerView?.bitRate ?: 0L
    }

    fun getChannelName(): String {
        return linearChannelParams?.channelTitle ?: ""
    }

    override fun getChildVisibleRect(child: View, r: Rect, offset: Point): Boolean {
        return super.getChildVisibleRect(child, r, offset)
    }

    fun getControlHideMode(control: PlayerControl): Int {
        return controlHideMode[control] ?: 4
    }

    fun getEnvironmentName(): String? {
        return internalName
    }

    fun getExoPlayerPlayerVersion(): String {
        return "1.7.1"
    }

    fun getIsInFullScreen(): Boolean {
        return isInFullScreen
    }

    fun getLastAvail(): List<Avail>? {
        return AdUiUpdater.lastAvails
    }

    fun getLatestAd(): Ad? {
        return AdUiUpdater.getLatestAd()
    }

    fun getLatestAdsAVail(): Avail? {
        return AdUiUpdater.getLatestAdsAVail()
    }

    fun getNetworkInfo(): HashMap<String, String> {
        mConnectionClassManager = ConnectionClassManager.getInstance()
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance()
        mDeviceBandwidthSampler?.startSampling()
        val map = HashMap<String, String>()
        // Resource ids: 2131952793 = R.string.quality, 2131952863 = R.string.speed, 2131951910 = R.string.connecting
        if ((mConnectionClassManager?.downloadKBitsPerSecond ?: 0.0) < 0.0) {
            map[mContext.getString(2131952793)] = mContext.getString(2131951910)
            map[mContext.getString(2131952863)] = mContext.getString(2131951910)
        } else {
            map[mContext.getString(2131952793)] = mConnectionClassManager?.currentBandwidthQuality.toString()
            map[mContext.getString(2131952863)] = "" + mConnectionClassManager?.downloadKBitsPerSecond
        }
        mDeviceBandwidthSampler?.stopSampling()
        return map
    }

    fun getPlayerName(): String {
        return "ExoPlayer"
    }

    fun getPlayerVersion(): String {
        return "2.6.15"
    }

    fun getProfId(): String? {
        return profid
    }

    fun getRelease(): Boolean {
        return isRelease
    }


    fun getSource(): HashMap<String, String?> {
        val hashMap: HashMap<String, String?> = HashMap()
        if (title != null) {
            hashMap["id"] = currentVideoId
            hashMap["name"] = title?.text.toString()
        }
        return hashMap
    }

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

    fun getStreamMaxVolume(): kotlin.Int? {
        if (audioManager!= null) {
            return  audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }
        return null
    }

    fun getTotalAdsDurationBeforePlayHead(currentSec: Double): Double {
        return AdUiUpdater.getTotalAdsDurationBeforePlayHead(currentSec)
    }

    val volumeLevel: kotlin.Int
        get() {
            return ((player?.volume ?: 0.5f) * 100).roundToInt()
        }

    fun goLive() {
        if (player != null && isLiveStream) {
            player?.seekTo(C.TIME_UNSET)
            play()
        }
    }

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


    fun hideAfterTimeOut(milliseconds: Int) {
        VLPlaybackControlView.DEFAULT_SHOW_TIMEOUT_MS = milliseconds
    }

    fun isRightContainerVisible(): Boolean {
        return container != null && container!!.visibility == VISIBLE
    }

    fun hasClosedCaptions(): kotlin.Boolean {
        return closedCaptionUri != null
    }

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

    val isMuted: kotlin.Boolean
        get() {

            val f: Float? = player?.volume
            return f == 0.0f
        }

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

            return playerView?.getController()?.isPlayingContentDVR() ?: false
        }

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
        if (activityInstance == null) {
            throw IllegalStateException("Activity instance is not set. Set activity instance to the player.")
        }
        // when cast is used then use this
        val castFeature = ChromeCastFeature
        if (castFeature.isChromeCastEnable()) {
            castFeature.setVLPlayer(this)
            chromeCastFeature =
                castFeature
        }
    }




    fun handleAdCuePoints() {
        AdUiUpdater.handleAdCuePoints()
    }

    fun handleIsBehindLiveWindowError() {
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
        player?.seekTo(0L)
        preparePlayer()
    }

    fun lastSetSourceCall() {
        runOnMain {
            lastSetSourceCall?.invoke()
        }
    }


    fun multiViewSwitchEvent() {
        playerEvents?.multiViewSwitchEvent()
    }
    fun movePlayerToLivePosition() {
        playerView?.controller?.forceSeekToLivePosition()
    }

    fun loadPlayerWithValidCaption(streamingURL: String) {
        if (vlSDKVideoAPI == null) vlSDKVideoAPI = VLSDKVideoAPI(mContext)
        coroutineScope.launch {
            val result = vlSDKVideoAPI?.checkCloseCaption(externalCC ?: emptyList())
            withContext(Dispatchers.Main) {
                applyCaptionResult(result!!, streamingURL)
            }
        }
    }

    override fun onAdsParsed(avails: List<Avail>, trackingUrl: String?) {
        Log.d("TAG", "onAdParsed, ads:${avails.size}, trackingUrl: $trackingUrl")

        AdUiUpdater.setAvails(avails, trackingUrl)
        if (!isLiveStream) {
            val ads = AdUiUpdater.lastAvails
            if (!ads.isNullOrEmpty()) {
                Log.d("TAG", "onAdParsed, start adUiUpdates")
                VLMediaTailorAPI.cancelTrackingDataJob()
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun onAudioTvQualityItemClick(position: Int) {
        isPausePlay = false
        tvPlayerSettingView?.handleAudioLanguageItemClick(position)

        setAudioTrack(position)
    }

    override fun onBeaconAdImprassionEvent() {
        if (BeaconPing.Companion.enabled)
            sendBeacon(BeaconEvent.AD_IMPRESSION)
    }

    override fun onBeaconAdRequestEvent() {
        if (BeaconPing.Companion.enabled)
            sendBeacon(BeaconEvent.AD_REQUEST)
    }

    override fun onBeaconBufferingEvent() {
        if (BeaconPing.Companion.enabled) {
            beaconMessageThread?.sendBeaconPing = false

            beaconBufferingThread?.sendBeaconBuffering = true
            beaconBufferingThread?.takeIf { !it.isActive }?.start()
        }
    }

    override fun onBeaconErrorEvent(event: BeaconEvent) {
        if (BeaconPing.Companion.enabled)
            sendBeacon(event)
    }

    override fun onBeaconLiveEvent() {
        if (BeaconPing.Companion.enabled)
            sendBeacon(BeaconEvent.WATCH_LIVE)
    }

    override fun onBeaconMultiViewSwitchEvent() {

    }

    override fun onBeaconPingEventPlayEnd() {
        if (BeaconPing.Companion.enabled)
            sendBeacon(BeaconEvent.PING)
    }

    override fun onBeaconPlayEvent() {
        if (BeaconPing.Companion.enabled) {
            beaconMessageThread?.playbackState = player?.playbackState ?: 0
            if (sentBeaconPlay) return

            sendBeacon(
                beaconEvent = BeaconEvent.PLAY,
                bufferedDuration = getBufferedDurationMs(),
                isVideoOffline = saveOfflineBeacons
            )
            sentBeaconPlay = true
            mStartBufferMilliSec = Date().time
        }
    }

    override fun onBeaconPlayerPauseEvent() {
        if (BeaconPing.Companion.enabled)
            sendBeacon(beaconEvent = BeaconEvent.PAUSE, bufferedDuration = getBufferedDurationMs())
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onBeaconPlayerResumeEvent() {
        if (BeaconPing.Companion.enabled) {
            beaconBufferingThread?.resetBufferCount()
            sendBeacon(
                beaconEvent = BeaconEvent.RESUME,
                bufferedDuration = getBufferedDurationMs(),
                isVideoOffline = saveOfflineBeacons
            )
        }
    }

    override fun onBeaconResumePlaybackEvent() {
        if (BeaconPing.Companion.enabled)
            sendBeacon(BeaconEvent.RESUME_PLAYBACK)
    }

    override fun onBeaconSeekEvent(event: BeaconEvent) {
        if (BeaconPing.Companion.enabled)
            sendBeacon(event)
    }

    override fun onBeaconStartFromBeginningEvent() {
        if (BeaconPing.Companion.enabled)
            sendBeacon(BeaconEvent.START_FROM_BEGINNING)
    }

    override fun onBeaconTTFirstFramEvent() {
        if (!BeaconPing.Companion.enabled) return
        beaconBufferingThread?.let {
            it.sendBeaconBuffering = false
        }

        beaconMessageThread?.let {
            it.sendBeaconPing = true
            it.takeIf { !it.isActive }?.start()

            if (sentBeaconFirstFrame) return

            mStopBufferMilliSec = Date().time
            val time = mStopBufferMilliSec
            val startTime = mStartBufferMilliSec

            ttfirstframe = when (startTime) {
                0L -> 0.0
                else -> (time - startTime).toDouble() / 1000
            }

            BeaconMessageSender.listener = listener
            sendBeacon(
                beaconEvent = BeaconEvent.FIRST_FRAME,
                ttfirstframe = ttfirstframe,
                bufferedDuration = getBufferedDurationMs(),
                isVideoOffline = saveOfflineBeacons
            )
            sentBeaconFirstFrame = true
        }
    }

    fun onCloseCaptionItemClick(pos: Int) {
        isPausePlay = false
        tvPlayerSettingView?.handleCloseCaptionOnOffItemClick(pos)
        val prefferLang = settingPrefs?.getPreferredSubtitleLanguage()
        if (pos == 0) {
            if (prefferLang != null) {
                setCaptionsTvVisibility(false, getPreferSubTitleTvIndex(preferLanguage = prefferLang) + 1)
            }
       }else{
            if (prefferLang != null) {
                setCaptionsTvVisibility(true, getPreferSubTitleTvIndex(preferLanguage = prefferLang) + 1)
            }
        }


    }

    fun onFontSizeItemClick(pos: Int, size: Float) {
        isPausePlay = false
        playerView?.subtitleView?.setFixedTextSize(pos, size)

        tvPlayerSettingView?.setSelectedFontSize(pos,size)
    }

    fun onLanguageItemClick(pos: Int) {

        isPausePlay = false
        val ccOnOff = settingPrefs?.getCCOnOffPref(0)
        tvPlayerSettingView?.handleCloseCaptionLanguageItemClick(pos)

        if (ccOnOff == 0) {
            setCaptionsTvVisibility(false,pos)
        } else {
            setCaptionsTvVisibility(true,pos)
        }

    }

    fun onStreamingTvQualityItemClick(pos: Int) {
        isPausePlay = false
        tvPlayerSettingView?.setreamingTvQuality(availableStreamingQualitiesHLS?.toMutableList())
        setStreamingQualityPositionForFireTv(pos)
    }

      fun onVideoResume(){

        if(miniControllerView?.visibility == GONE) {
            chromeCastFeature?.takeIf { it.isConnected() }?.let {
                miniControllerView?.visibility = VISIBLE
            }
        }
    }

    fun overlayContainerVisibility(visibility : Int){
        overlayContainer?:return
            overlayContainer?.visibility = visibility
    }

    fun overlaySettingContainerVisivility(visibility : Int){
        overlayContainerSetting?:return
        overlayContainerSetting?.visibility = visibility
    }

    fun parseM3u8ImageListData(url: String) {
        coroutineScope.launch(Dispatchers.IO) {
            val result = vLTrickPlayAPI?.getM3u8ImageList(url)
            when (result) {
                is NetworkResult.Success<*> -> {
                    Log.d("TrickPlayImageData", "parseM3u8ImageListData getMpdData  ${(result.data as List<*>).size}")

                    val currentPosition = withContext(Dispatchers.Main) {
                        computeCurrentPosition(
                            result,
                            this@VLPlayer
                        )
                    }

                    val uris = VLPlaybackControlView.getTrickPlayImageList()
                        .toMutableList()
                        .map { it.uri }

                    // Keep only the URIs that were not preloaded before
                    val newUrisWeDidNotLoadBefore = uris.filter { uri ->
                            VLPlaybackControlView.preloadedTrickPlayUris.add(uri)
                        }

                    Log.d(
                        "TrickPlayImageData",
                        "currentPosition: $currentPosition, " +
                                "total preload: ${newUrisWeDidNotLoadBefore.size}," +
                                "preloadedTrickPlayUris:${VLPlaybackControlView.preloadedTrickPlayUris.size}"
                    )

                    if (uris.isNotEmpty()) {
                        VLImageLoaderUtil.preloadCacheImagesParallelLimited(
                            context,
                            newUrisWeDidNotLoadBefore,
                            )
                    }
                }
                is NetworkResult.ApiError -> Log.e(
                    "TrickPlayImageData",
                    "parseM3u8ImageListData onErrorResponse :- ${result.error?.errorMessage}"
                )
                is NetworkResult.Failure -> {
                    Log.e(
                        "TrickPlayImageData",
                        "parseM3u8ImageListData onFailure :- ${result.exception?.message}"
                    )
                    result.exception?.printStackTrace()
                }
                null -> Log.e(
                    "TrickPlayImageData",
                    "API returned null result unexpectedly."
                )
            }

        }

    }


    fun pause() {
        if (player != null) {
            player?.playWhenReady = false
        } else {
            playerViewIVS?.apply { pause() }
        }
    }

    fun pinchZoomIn() {
        playerView?.setResizeMode(1)
    }

    fun pinchZoomOut() {
        playerView?.setResizeMode(0)
    }

    fun pipClick() {
        if (activityInstance == null) {
            throw IllegalStateException("Activity instance is not set. Set activity instance to the player.")
        }
        if (mContext.packageManager.hasSystemFeature("android.software.picture_in_picture")) {
            try {
                // The registered listener takes precedence over the hosting context
                ((listener as? VLPlayerCustomEventListener)
                    ?: (mContext as? VLPlayerCustomEventListener))?.onPIPButtonClicked()
                hideController()
                activityInstance?.enterPictureInPictureMode(updatePictureInPictureParams())
            } catch (e: IllegalArgumentException) {
                Log.e("pipClick", "PIP param is null \n${e.printStackTrace()}")
            } catch (e: IllegalStateException) {
                Log.e("pipClick", "Failed to enter Picture-in-Picture mode \n${e.printStackTrace()}")
            } catch (e: Exception) {
                Log.e("pipClick", "Exception \n${e.printStackTrace()}")
            }
            return
        }
        Toast.makeText(mContext, mContext.getString(2131952770), Toast.LENGTH_SHORT).show()
    }

    fun play() {
        if (!forcePause) {
            if (player != null) {
                try {
                    thumbImage?.visibility = View.GONE
                    player?.playWhenReady = true
                    shouldPlayMuted(shouldPlayMuted)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                playerView?.controller?.takeIf { it.isLive() }?.seekToLivePosition()
            } else {
                playerViewIVS?.apply { play() }
            }
        }
    }

    fun playNextVideo(token: String?, videoId: String, adUrl: String?) {
        if (!TextUtils.isEmpty(token)) {
            nextOrPreviousVideoToken = token
            VLUtils.setSiteToken(mContext, token)
        }
        if (!TextUtils.isEmpty(videoId)) {
            if (videoId != videoIdPlayList[currentVideoPosition]) {
                // Move the requested video right after the current one
                for (i in 0 until videoIdPlayList.size) {
                    if (videoId == videoIdPlayList[i]) {
                        videoIdPlayList.removeAt(i)
                        updateCurrentVideoPosition(i)
                        break
                    }
                }
                if (currentVideoPosition + 1 >= videoIdPlayList.size) {
                    videoIdPlayList.add(videoId)
                } else {
                    videoIdPlayList.add(currentVideoPosition + 1, videoId)
                }
                playNextVideoFromList(adUrl)
            }
            return
        }
        playNextVideoFromList(adUrl)
    }

    fun playNextVideoFromList(adUrl: String?): Boolean {
        playNextOrPreviousVideo = true
        if (videoIdPlayList.size > currentVideoPosition + 1) {
            if (!TextUtils.isEmpty(adUrl)) {
                setAdUrl(adUrl)
            }
            setVideoId(videoIdPlayList[++currentVideoPosition])
            return true
        }
        if (externalUrlVideoPlaylist.size > currentVideoPosition + 1) {
            if (!TextUtils.isEmpty(adUrl)) {
                setAdUrl(adUrl)
            }
            setVideoId("", externalUrlVideoPlaylist[++currentVideoPosition])
            return true
        }
        Log.d(playerView?.tag.toString(), mContext.getString(2131952685))
        playNextOrPreviousVideo = false
        return false
    }

    fun playerInitialised(playerInit: PlayerInitialised?) {
        this.playerInit = playerInit
    }

    fun playerOverlayVisibility(visibility: Int, tag: String) {
        playerOverlay?.findViewWithTag<View>(tag)?.visibility = visibility
        playerOverlay?.let { overlay ->
            // The overlay stays shown only while at least one of its children is visible
            val views = (0 until overlay.childCount).map { playerOverlay?.getChildAt(it) }
            val isAnyVisible = views.any { it != null && it.visibility == View.VISIBLE }
            playerOverlay?.visibility = if (isAnyVisible) View.VISIBLE else View.GONE
        }
    }

    fun preparePlayer() {
        val adTag = this.adTag
        if (adTag != null && !TextUtils.isEmpty(adTag)) {
            if (imaAdsLoader == null) {
                initAds()
            }
            playerView?.let {
                imaAdsLoader?.setPlayer(it.player)
                prepare()
            }
            return
        }
        prepare()
    }

    fun programTitle(): String? {
        return linearChannelParams?.programTitle ?: mediaTitle
    }

    fun releasePlayerResource() {
        mBeaconRunnable?.stop()
        beaconMessageThread?.stopPingEvent()
        playerEvents?.resetPlayerVideoEventListener()

        beaconMessageThread = null
        mBeaconRunnable = null
        vlPlayerVideoEventListener = null
        playerEvents = null
    }

    fun removeAllVideos() {
        val currentVideoId = videoIdPlayList[currentVideoPosition]
        videoIdPlayList.clear()
        videoIdPlayList.add(currentVideoId)
        currentVideoPosition = 0
        if (mContext is VLPlayerPlayListEventListener) {
            (mContext as VLPlayerPlayListEventListener).onVideosRemove(
                playerView?.tag.toString(),
                videoIdPlayList
            )
        }
    }

    fun removeFullscreen() {
        if (VLPlayerActivity.vlPlayerActivityIsActive) {
            (mContext as VLPlayerActivity?)?.finish()
        }
    }

    fun removePlayerListener() {
        playerEvents?.let { player?.removeListener(it) }
    }

    fun removeVideo(videoId: String): Boolean {
        if (videoId != videoIdPlayList[currentVideoPosition]) {
            for (i in 0 until videoIdPlayList.size) {
                if (videoId == videoIdPlayList[i]) {
                    videoIdPlayList.removeAt(i)
                    updateCurrentVideoPosition(i)
                    if (mContext is VLPlayerPlayListEventListener) {
                        (mContext as VLPlayerPlayListEventListener).onVideoRemove(
                            playerView?.tag.toString(),
                            videoIdPlayList
                        )
                    }
                    return true
                }
            }
        }
        return false
    }

    fun resetAutoHide() {
        playerView?.controller?.hideAfterTimeout()
    }

    fun resetAutoPlayOverlayContainer() {
        container?.visibility = View.GONE
        autoPlayOverlayContainer?.visibility = View.GONE
    }

    fun resetOverlayContainer() {
        container?.visibility = View.GONE
        overlayContainer?.visibility = View.GONE
        lockScreenButton?.isChecked = false
    }

    fun rightContainerVisibility(visibility: Int) {
        TransitionManager.beginDelayedTransition(this)
        container?.visibility = visibility
    }

    fun seekTo(seekPositionMS: Long) {

        Log.e("VLPlayer", "seekTo: $seekPositionMS")
        if (isPlayingDummyVideo) {
            Log.w(TAG, "Seeking disabled during ads playback")
            return
        }

        if (player != null) {
            player?.seekTo(seekPositionMS)
        } else {
            playerViewIVS?.apply { seek(seekPositionMS) }
        }
    }

    fun sendPlayMuteUnmuteEvent(isMute: Boolean) {
        if (isMute) {
            // Both events are reported against `getLatestAd()`.
            MediaTailorAdsPollingUtil.callBeaconEvent(TrackingEventType.Mute, getLatestAd())
            return
        }
        MediaTailorAdsPollingUtil.callBeaconEvent(TrackingEventType.UnMute, getLatestAd())
    }

    fun setActivityInstance(activityInstance: FragmentActivity?) {
        this.activityInstance = activityInstance
    }

    fun setAdUrl(adUrl: String?) {
        adTag = adUrl
        initAds()
    }

    fun setAdsConfig(adsConfig: AdsConfig?) {
        VLUtils.updateAdsConfig(adsConfig)
    }

    fun setAnimatePlaybackControlsEnable(enable: Boolean) {
        playerView?.apply {
            controller?.apply {
                setAnimatePlaybackControlsEnable(enable)
            }
        }
    }

    fun setAppData(
        internalName: String,
        appVersion: String?,
        userIdForBeacons: String?,
        userId: String?,
        profid: String?,
        appName: String,
        mvpdProvider: String?,
        tveProvider: String?,
        networkName: String?
    ) {
        this.internalName = internalName
        this.appVersion = appVersion
        this.userIdForBeacons = userIdForBeacons
        this.userId = userId
        this.profid = profid
        this.appName = appName.ifEmpty { context.getString(R.string.app_name) }
        this.mvpdProvider = mvpdProvider
        this.tveProvider = tveProvider
        BeaconMessageSender.networkName = networkName
        BeaconMessageSender.brandName = appName
    }

    fun setAudioManager(audioManager: AudioManager?) {
        this.audioManager = audioManager
    }

    fun setAudioQualityItemListener(audioQualityItemListener: TvPlayerSettingView.AudioQualityItemListener) {
        this.audioQualityItemListener = audioQualityItemListener
    }


    /**
     * Switches audio by overriding the audio renderer's selection to track group `position`, track
     * 0 inside it. The same `position` also indexes `getAudioTracksAvailable()`, so that list must be
     * in the same order as the renderer's track groups. Every failure before the `try` is reported
     * through `onError`; exceptions inside the `try` are only printed, and the listener gets no
     * callback.
     */
    fun setAudioTrack(position: Int, audioTrackListener: AudioTrackListener? = null) {
        val audioTracks = getAudioTracksAvailable()

        val trackInfo = trackSelector?.currentMappedTrackInfo
        if (trackInfo == null) {
            audioTrackListener?.onError("Player not ready or track info unavailable")
            return
        }

        val mappedTrackInfo = trackInfo
        val rendererIndex = mAudioRendererIndex
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)

        // Validate track groups
        if (trackGroups.length == 0) {
            audioTrackListener?.onError("No audio track groups found")
            return
        }

        // Validate track index
        if (audioTracks.isEmpty() || position < 0 || position >= audioTracks.size || mAudioRendererIndex == -1) {
            audioTrackListener?.onError("Invalid audio track index: $position")
            return
        }

        try {
            val trackGroup = trackSelector?.currentMappedTrackInfo?.getTrackGroups(rendererIndex)
            val mediaTrack = SelectionOverride(position, *intArrayOf(0))

            trackSelector?.let { selector ->
                val parametersBuilder = selector.parameters.buildUpon()
                parametersBuilder.clearSelectionOverrides(mAudioRendererIndex)

                parametersBuilder.setRendererDisabled(mAudioRendererIndex, false)

                if (trackGroup != null) {
                    parametersBuilder.setSelectionOverride(mAudioRendererIndex, trackGroup, mediaTrack)
                    selector.setParameters(parametersBuilder.build())
                }
            }

            // Save the selected audio language to preferences
            try {
                settingPrefs?.setPreferredAudioLanguage(getAudioTracksAvailable()?.get(position))
                audioTrackListener?.onSuccess("Audio track switched to: ${getAudioTracksAvailable()[position]}")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setAutoPlayOverLayContainer(view: View?) {
        autoPlayOverlayView = view
        if (view != null) {
            autoPlayOverlayView?.parent?.let { (it as? ViewGroup)?.removeAllViews() }
            autoPlayOverlayContainer?.removeAllViews() // Clear previous views if any
            autoPlayOverlayContainer?.addView(autoPlayOverlayView)
        }
    }

    fun setAutoPlayPopupVisibilityTime(autoPlayPopupVisibilityTime: Int) {
        this.autoPlayPopupVisibilityTime = autoPlayPopupVisibilityTime
    }

    fun setAvailableStreamingQualitiesHLS(availableStreamingQualitiesHLS: List<HLSStreamingQuality?>?) {
        this.availableStreamingQualitiesHLS = availableStreamingQualitiesHLS?.filterNotNull()
    }

    fun setBackButton(activity: Activity?) {
        if(activity is VLPlayerActivity) {
            backButton?.visibility = View.VISIBLE
            backButton?.setOnClickListener { activity.onBackPressed() }
        }
    }

    fun setBeacon(enable: Boolean, interval: Int = BeaconPing.PING_DURATION, bufferInterval: Int = BeaconPing.bufferInterval) {
        BeaconPing.enabled = enable
        BeaconPing.PING_DURATION = interval
        BeaconPing.bufferInterval = bufferInterval
    }

    fun setBitrate(bitrate: Long) {
        this.bitrate = bitrate
    }

    fun setBuffering(buffering: Boolean) {
        this.buffering = buffering
    }

    fun setCallBackTimer(period: Int) {
        timerPeriod = if (period <= 30) 30 else period
    }

    fun setCaptionsVisibilityForFireTv(captionsVisible: Boolean) {
        if (captionsVisible) {
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return
            setTracks(mappedTrackInfo)
            if (mTextRendererIndex == -1) {
                Toast.makeText(mContext, "No closed caption available.", Toast.LENGTH_SHORT).show()
                return
            }
            setTracks(mappedTrackInfo)
            val trackGroups = trackSelector?.currentMappedTrackInfo?.getTrackGroups(
                mTextRendererIndex)
            val mediaTrack = trackGroups?.get(0)?.let {
                TrackSelectionOverride(
                    it,
                    0)
            }
            val trackSelectionParameters = trackSelector?.parameters?.buildUpon()
            if (mediaTrack != null) {
                if (trackSelectionParameters != null) {
                    trackSelectionParameters
                        .clearOverrides()
                        .setRendererDisabled(mTextRendererIndex, false)
                        .addOverride(mediaTrack)
                    trackSelector?.setParameters(trackSelectionParameters)
                }
            }
        } else {
            val trackSelectionParameters = trackSelector?.parameters?.buildUpon()
            if (trackSelectionParameters != null) {
                trackSelectionParameters
                    .clearOverrides()
                    .setRendererDisabled(C.TRACK_TYPE_TEXT, false)
            }
            if (trackSelectionParameters != null) {
                trackSelector?.setParameters(trackSelectionParameters)
            }
        }
    }

    fun setCategoryList(categoryList: String?) {
        this.categoryList = categoryList
    }

    fun setCategoryType(categoryType: String?) {
        this.categoryType = categoryType
    }

    fun setCcButton(enable: Boolean) {
        ccToggleButton?.isChecked = enable
    }

    fun setChromeCastEnable(enableChromeCast: Boolean, receiverId: String?) {
        ChromeCastFeature.setChromeCast(enableChromeCast, receiverId)
    }

    fun setClipType(clipType: String?) {
        this.clipType = clipType
    }

    fun setCloseCaptionItemListener(closeCaptionItemListener: TvPlayerSettingView.CloseCaptionItemListener) {
        this.closeCaptionItemListener = closeCaptionItemListener
    }

    fun setCollectionID(collectionID: String?) {
        this.collectionID = collectionID
    }

    /**
     * Sets the hide mode of a player control.
     *
     * @param control The {@code PlayerControl}.
     * @param mode The hide mode for the control.
     */
    fun setControlHideMode(control: PlayerControl, mode: Int) {
        controlHideMode[control] = mode
    }

    fun setControllerVisibilityListener(visibilityListener: VisibilityListener) {
        this.visibilityListener = visibilityListener
    }

    @Throws(JSONException::class)
    fun setConvivaDataForCasting(data: JSONObject) {
        ChromeCastFeature.setConvivaData(data)
    }

    fun setCurrentPlayHead(currentPlayHead: Double) {
        this.currentPlayHead = currentPlayHead
    }

    fun setDelay(delay: Int) {
        this.delay = delay

    }

    fun setDelayJitter(delayJitter: Pair<*, *>) {
        this.delayJitter = delayJitter
    }

    fun setEncodedFramerate(encodedFramerate: Float) {
        this.encodedFramerate = encodedFramerate
    }

    fun setEpgProgramSwitchingForDifferentChannel(epgProgramSwitchingForDifferentChannel: Boolean) {
        this.epgProgramSwitchingForDifferentChannel = epgProgramSwitchingForDifferentChannel
    }

    fun setEpgProgramSwitchingForSameChannel(epgProgramSwitchingForSameChannel: Boolean) {
        this.epgProgramSwitchingForSameChannel = epgProgramSwitchingForSameChannel
    }

    /** Seeks forward from the current position by the given number of milliseconds. */
    fun setFastForwardIncrementMs(fastForwardMs: Int) {
        if (player != null && fastForwardMs > 0) {
            val durationMs = player!!.duration
            val positionMs = player!!.currentPosition + fastForwardMs
            // Make sure we don't seek past the end of the media.
            val seekPositionMs: Long = if (durationMs != C.TIME_UNSET && positionMs > durationMs) {
                durationMs
            } else {
                positionMs
            }

            seekTo(seekPositionMs)
        }
    }

    fun setFontSizeItemListener(fontSizeListener: TvPlayerSettingView.FontSizeItemListener) {
        this.fontSizeListener = fontSizeListener
    }

    fun setFreeVideo(isFreeVideo: Boolean) {
        this.isFreeVideo = isFreeVideo
    }

    fun setFullScreenTag(tag: String) {
        if (fullscreenButton == null) {
            return
        }
        fullscreenButton!!.tag = tag
    }

    /** Stores in the preferences whether the fullscreen button is turned off. */
    fun setFullscreenButtonOff(disable: Boolean) {
        val sharedPref = mContext.getSharedPreferences(
            mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE
        )
        with(sharedPref.edit()) {
            putBoolean(mContext.getString(R.string.fullscreen_key), disable)
            apply()
        }
    }


    fun setFullscreenEnterImage() {
        if (fullscreenButton != null) {
            fullscreenButton!!.setImageDrawable(
                fullscreenButton!!.getContext().getDrawable(R.drawable.ic_stb_fullscreen24));
            fullscreenButton!!.setTag("enter")

            // TrackingEvent start
            MediaTailorAdsPollingUtil.callBeaconEvent(TrackingEventType.FullScreen)
            // TrackingEvent end
        }
    }

    /* Shows the exit fullscreen icon and raises the Exit Full Screen beacon event
    * */
    fun setFullscreenExitImage() {
        if (fullscreenButton != null) {
            fullscreenButton!!.setImageDrawable(
                fullscreenButton!!.getContext()
                    .getDrawable(R.drawable.ic_stb_fullscreen_exit24)
            )
            fullscreenButton!!.setTag("exit")

            //TrackEvent start
            MediaTailorAdsPollingUtil.callBeaconEvent(TrackingEventType.ExitFullScreen)
            //TrackEvent end
        }
    }

    /* Converts the given start time from seconds to milliseconds
     * */
    fun setGameStartTimeMillis(gameStartTimeSeconds: Long) {
        this.gameStartTimeMillis = gameStartTimeSeconds * 1000
        Log.i("vlPlayer", " vlPlayer Inside setGameStartTimeMillis gameStartTimeSeconds  " + gameStartTimeSeconds +", gameStartTimeMillis : "+ this.gameStartTimeMillis + " ")
    }

    fun setGroupTitle(title: String?) {
        videoTitle = title
    }

    fun setHramonicSSAIEnabled(isHramonicSSAIEnabled: Boolean){
        this.isHramonicSSAIEnabled = isHramonicSSAIEnabled
    }

    fun setIVSPlayer(enable: Boolean) {
        loadIVSPlayer = enable
    }

    fun setIVSUri(ivsUri: String?) {
        if (playerViewIVS != null) {
            playerViewIVS!!.currentAdTagUrl = adTag
        }
        if (playerViewIVS != null) {
            playerViewIVS!!.playerLoadStream(Uri.parse(ivsUri))
        }
        if (playerViewIVS != null) {
            playerViewIVS!!.play()
        }
    }

    fun setIconColor(color: String) {
        val iconColor = Color.parseColor(color)

        // controller icon color
        val controller = playerView?.controller
        controller?.setControllerColorTheme(color)


        // CC icon color
        ccToggleButton?.let { ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(iconColor)) }

        // progressBar color
        val progressBarColor: Drawable? = progress?.indeterminateDrawable
        if (progressBarColor != null) {
            progressBarColor.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        }
    }

    fun setInfo(isInfo: Boolean) {
        this.isInfo = isInfo
    }

    fun setIsInFullScreen(fullScreen: Boolean) {
        this.isInFullScreen = fullScreen
    }

    fun setKeyPairIdCookie(keyPairIdCookie: String?) {
        this.keyPairIdCookie = keyPairIdCookie
    }

    /**Landscape View**/
    fun setLandscapeView() {
        screenOrientation = ScreenOrientation.LANDSCAPE
        if (brightnessContainer != null) {
            brightnessContainer!!.visibility = View.VISIBLE
        }
        if (pinchZoom != null) {
            pinchZoom!!.visibility = View.VISIBLE
        }
        if (settingButton != null) {
            val settingLocalisedText = localisedTitles["SettingSectionTitle"]
            settingButton!!.text = if(settingLocalisedText != null) settingLocalisedText else context.getString(R.string.Settings)
        }
        if (ccToggleButton != null) {
            val closeCaptionOffText = localisedTitles["ClosedCaptionOffMenu"]
                ?: ccToggleButton!!.context.getString(R.string.subtitle_off)
            val closeCaptionONLocalisedText = localisedTitles["ClosedCaptionOnMenu"]
                ?: ccToggleButton!!.context.getString(R.string.subtitle_on)

            ccToggleButton!!.textOff = closeCaptionOffText
            ccToggleButton!!.textOn = closeCaptionONLocalisedText
            ccToggleButton!!.text =
                if (ccToggleButton!!.isChecked) closeCaptionONLocalisedText else closeCaptionOffText
        }
        if (lockScreenButton != null) {
            lockScreenButton!!.textOff =
                localisedTitles["LockScreen"]
                    ?: lockScreenButton!!.context.getString(R.string.lock_screen)
            lockScreenButton!!.textOn =
                localisedTitles["UnLockScreen"]
                    ?: lockScreenButton!!.context.getString(R.string.unlock_screen)
            lockScreenButton!!.text =
                localisedTitles["LockScreen"]
                    ?: lockScreenButton!!.context.getString(R.string.lock_screen)
        }
    }


    fun setLanguageItemListener(languageItemListener: TvPlayerSettingView.LanguageItemListener) {
        this.languageItemListener = languageItemListener
    }

    fun setLinearChannelParams(linearChannelParams: LinearChannelParams?) {
        this.linearChannelParams = linearChannelParams
    }

    fun setLivePreviewTray(isLivePreviewTray: Boolean) {
        this.isLivePreviewTray = isLivePreviewTray
    }

    fun setLockStateListener(lockStateListener: LockStateChangeListener) {
        this.lockStateListener = lockStateListener
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
        if (player != null) {
            if (loop) {
                player!!.repeatMode = Media3Player.REPEAT_MODE_ALL
            } else {
                player!!.repeatMode = Media3Player.REPEAT_MODE_OFF
            }
        }
    }


    fun setNextVideo(videoId: String): Boolean {
        if (!videoId.equals(videoIdPlayList.get(currentVideoPosition))){
            if (currentVideoPosition+1 >= videoIdPlayList.size)
                videoIdPlayList.add(videoId)
            else
                videoIdPlayList.add(currentVideoPosition+1, videoId)

            if (mContext is VLPlayerPlayListEventListener)
                (mContext as VLPlayerPlayListEventListener).onVideosAdd(playerView?.tag.toString(), videoIdPlayList)
            return true
        }else return false
    }
    fun setMFARequired(isRequired: Boolean, onRequirePlaybackPermission: ((String?, ((accepted: Boolean) -> Unit)?) -> Unit)?){
        _isMFARequired = isRequired
        this.onRequirePlaybackPermission = onRequirePlaybackPermission
    }

    fun setMacroInputs(macroInputs: MacroInputs?) {
        Macros.setMarcoInputs(macroInputs)
    }

    fun setMediaConfigRetryPolicy(maxRetryCount: Int, delay: Int, delayJitter: Pair<Int, Int>) {
        Log.i(TAG, "setMediaConfigRetryPolicy")
        this.maxRetryCount = maxRetryCount
        this.delay = delay
        this.delayJitter = delayJitter
    }

    fun setMiniController(miniControllerView: View?) {
        this.miniControllerView = miniControllerView
    }

    fun setMultiViewParams(multiviewsParam: MultiViewParams) {
        multiviewParams = multiviewsParam
    }

    fun setOverLayContainer(view: View?) {
        overlayView = view
    }

    fun setOverLayContainerSetting(view: View?) {
        overlayViewSetting = view
    }

    fun setPlayerCLickedListener(listener: PlayerCLickedListener) {
        playerCLickedListener = listener
    }

    fun setPlayerLocalised(localisedTitles: Map<String, String>) {
        this.localisedTitles = localisedTitles
    }

    fun setPlayerVideoEventListener(vlPlayerVideoEventListener: VLPlayerVideoEventListener) {
        this.vlPlayerVideoEventListener = vlPlayerVideoEventListener
    }

    fun setPlayerView(playerView: Int) {
        val editor = mContext!!.getSharedPreferences(mContext!!.getString(R.string.app_view_type_prefs), Context.MODE_PRIVATE).edit()
        editor.putInt(mContext!!.getString(R.string.app_view_type), playerView)
        editor.apply()
    }

    fun setSseView(sseView: Int) {
        val editor = mContext!!.getSharedPreferences(mContext!!.getString(2131952864), Context.MODE_PRIVATE).edit()
        editor.putInt(mContext!!.getString(R.string.app_view_type), sseView)
        editor.apply()
    }

    fun setPortraitView() {
        screenOrientation = ScreenOrientation.PORTRAIT
        val layout: ConstraintLayout = findViewById<ConstraintLayout>(R.id.playerLayout)!!
        portraitConstrain.applyTo(layout)
        layout.setConstraintSet(null)
        layout.requestLayout()

        lockScreenButton?.visibility = View.GONE
        brightnessContainer?.visibility = View.GONE
        pinchZoom?.visibility = View.GONE

        settingButton?.text = ""
        lockScreenButton?.text = ""
        ccToggleButton?.textOff = ""
        ccToggleButton?.textOn = ""
        ccToggleButton?.text = ""

        setFullscreenEnterImage()
    }

    fun setProgressBarIcon(drawable: Drawable?) {
        progress?.indeterminateDrawable = drawable
    }

    fun setProgressBarBGColor(color: String?) {
        val parsedColor = Color.parseColor(color)
        timeBar?.applyUnplayedColor(parsedColor)
        setColorsPrefs?.edit()?.putString(context.getString(R.string.PREF_TIMEBAR_BG_COLOR), color)?.apply()
    }

    fun setProgressBarColor(color: String?) {
        val parsedColor = Color.parseColor(color)
        timeBar?.applyPlayedColor(parsedColor)
        timeBar?.applyScrubberColor(parsedColor)
        setColorsPrefs?.edit()?.putString(context.getString(R.string.PREF_TIMEBAR_COLOR), color)?.apply()
    }

    fun setProgressColor(color: String?) {
        val parsedColor = Color.parseColor(color)
        progress?.indeterminateDrawable?.setColorFilter(parsedColor, PorterDuff.Mode.SRC_IN)
    }

    fun setProgressBarSize(width: Int, height: Int) {
        val params: ViewGroup.LayoutParams? = progress?.layoutParams
        params?.height = height
        params?.width = width
        progress?.layoutParams = params
    }

    fun setQualityBitrateWise(enabled: Boolean) {
        shouldFilterQualitiesBitrateWise = enabled
    }

    fun setRewindIncrementMs(rewindMs: Int) {
        if (player != null && rewindMs > 0) {
            val newPosition = (player!!).currentPosition - rewindMs
            seekTo(if (newPosition < 0) 0 else newPosition)
        }
    }

    fun setRightContainerView(view: View?) {
        if (view!=null){
            this.container?.addView(view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }
    }
    fun setPlayerSettingView(settingView: Int?, selectorView: Int?, selectionColor: Int?, disSelectionColor: Int?) {
        this.settingView = settingView
        this.selectorView = selectorView
        this.selectionColor = selectionColor
        this.disSelectionColor = disSelectionColor
    }

    fun setRightContainerWeight(width: Float) {
        val constraintSet = ConstraintSet()
        val layout: ConstraintLayout = findViewById<ConstraintLayout>(R.id.circle_widget_con)!!
        constraintSet.clone(layout)
        container?.let {
            constraintSet.getConstraint(it.id).layout.horizontalWeight = width
        }
        constraintSet.applyTo(layout)
        layout.setConstraintSet(null)
        layout.requestLayout()
    }

    fun setPlayerOverLayContainer(view: View) {
        playerOverlayView.add(view)
    }

    fun setSSEConfiguration(config: PlayerSSEConfig.Enabled) {
        PlayerSSEHandler.initialize(config, this)
    }

    fun setShouldHonourAdBreakSeek(shouldHonourAdBreakSeek: Boolean) {
        AdUiUpdater.shouldHonourAdBreakSeek = shouldHonourAdBreakSeek
    }

    fun setShowCustomGifProgress(value: Boolean) {
        showCustomGifProgress = value
    }

    fun setShowGraphics(show: Boolean) {
        showGraphics = show
    }

    fun setStreamingQuality(position: Int, obj: Any?) {
        try {
            val parameters = trackSelector?.parameters
            var parametersBuilder: DefaultTrackSelector.Parameters.Builder? = null
            if (parameters != null) {
                parametersBuilder = parameters.buildUpon()
            }
            if (obj is HLSStreamingQuality && position != -1) {
                if (position == 0) {
                    parametersBuilder?.clearSelectionOverrides()
                    if (VLUtils.controlBitrateAdaptation) {
                        Log.d(TAG, "controlling bitrate adaption")
                        if (parametersBuilder != null) {
                            parametersBuilder.setExceedVideoConstraintsIfNecessary(false)
                            parametersBuilder.setMaxVideoBitrate(VLUtils.MAX_BITRATE_FOR_ADAPTATION)
                            parametersBuilder.setMinVideoBitrate(VLUtils.MIN_BITRATE_FOR_ADAPTATION)
                            parametersBuilder.setAllowVideoMixedMimeTypeAdaptiveness(false)
                            parametersBuilder.setAllowVideoNonSeamlessAdaptiveness(false)
                        }
                    }
                } else {
                    val trackIndices = intArrayOf(obj.index)
                    val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
                    if (mappedTrackInfo != null) {
                        val trackGroups = mappedTrackInfo.getTrackGroups(mVideoRendererIndex)
                        if (trackGroups != null) {
                            parametersBuilder?.clearOverrides()
                            parametersBuilder?.setSelectionOverride(mVideoRendererIndex, trackGroups, SelectionOverride(0, *trackIndices))
                        }
                    }
                }
                if (parametersBuilder != null) {
                    trackSelector?.setParameters(parametersBuilder.build())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setStreamingQualityPositionForFireTv(position: Int) {
        // A position outside availableStreamingQualitiesHLS, such as -1 for an unmatched
        // preference, or a null list passes null through, which leaves the quality unchanged.
        setStreamingQualityForFireTv(position, availableStreamingQualitiesHLS?.getOrNull(position))
    }

    fun setTVDefaultController(
        isMainController: Boolean, isStartPlayFromBeginning: Boolean,
        isSubtitles: Boolean, isInfo: Boolean, isStreamingQualitySelector: Boolean, isAudioSelector: Boolean) {

        this.isMainController = isMainController
        this.isStartPlayFromBeginning = isStartPlayFromBeginning
        this.isSubtitles = isSubtitles
        this.isInfo = isInfo
        this.isStreamingQualitySelector = isStreamingQualitySelector
        this.isAudioSelector = isAudioSelector
    }

    fun setOneTrust(enable: Boolean) {
        enableOnetrust = enable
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


    fun setTvStreamingQualityListener(tvStreamingQualityListener: TvPlayerSettingView.StreamingQualityListener) {
        this.tvStreamingQualityListener = tvStreamingQualityListener
    }

    fun setUseController(useController: Boolean) {
        this.useController = useController
        playerView?.setUseController(useController)
    }

    fun updateLiveBGColor(color: Int) {
        liveBGColor = color
    }


    fun setupCategory(video: Video) {
        primaryCategory = video.gist?.primaryCategory?.title ?: "Null"
        categoryType = video.contentType ?: video.gist?.contentType

        categoryList = video.categories
            ?.mapNotNull { it?.title }   // removes null titles
            ?.joinToString(",")
            ?: ""
    }

    fun shouldAutoPlay(shouldAutoPlay: Boolean) {
        this.shouldAutoPlay = shouldAutoPlay
    }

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

    fun startAdUiUpdates() {
        AdUiUpdater.init(player, this, adBeaconManager, playerEvents, watchedTime, adIdManager)
        if (isLiveStream) {
            AdUiUpdater.startLiveAdUiUpdates()
        } else {
            AdUiUpdater.startAdUiUpdates()
        }
    }

    fun shouldHonourAdBreakSeek(): Boolean? = AdUiUpdater.shouldHonourAdBreakSeek

    fun stopAdUiUpdates() {
        adBeaconManager.stop()
        AdBeaconTracker.reset()
        AdUiUpdater.stopAdUiUpdates()
        MediaTailorAdsPollingUtil.removeHandlerCallback()
    }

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
        val color = Color.parseColor(colorCode)
        playerView?.controller?.setTextColorTheme(colorCode)
        backButton?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        title?.setTextColor(color)
    }

    fun showPausePlayButtons(isVisible: Boolean) {
        if (mediaExoPlayer != null) {
            if (isVisible) {
                mediaExoPlayer!!.visibility = VISIBLE
            } else {
                mediaExoPlayer!!.visibility = INVISIBLE
            }
        }
    }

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
    fun setVolume(volume: Int) {
        this.currentVolume = volume
        if (audioManager != null) {
            audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }
    }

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

    fun sseViewADD(startTime: Long?) {
        runOnMain {
            VLPlayerSseViewAdd(this, startTime).invoke()
        }
    }
}

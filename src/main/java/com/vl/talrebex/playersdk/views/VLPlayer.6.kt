package com.vl.talrebex.playersdk.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import com.vl.talrebex.playersdk.BuildConfig
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerFullScreenListener
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar
import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity
import com.vl.talrebex.playersdk.module.data.api.MultiViewParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.beacon.BeaconBuffer
import com.vl.talrebex.playersdk.module.data.beacon.BeaconMessageSender
import com.vl.talrebex.playersdk.module.data.beacon.BeaconPing
import com.vl.talrebex.playersdk.module.data.beacon.BeaconRunnable
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.module.network.background.mediatailor.TrackingEventType
import com.vl.talrebex.playersdk.provider.ChromeCastFeature
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView
import d1.z
import java.util.ArrayList
import vo.B
import p1.h_2
import p1.i_2
import ml.b_2

class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {

    private lateinit var imaAdsLoader: h_2
    private lateinit var mContext: Context
    private var appVersion: String? = null
    private var mStreamId: String? = null
    private var beaconVid: String? = null
    private var permaLink: String? = null
    private var isTrailer: Boolean = false
    private var beaconMessageThread: BeaconPing? = null
    private var beaconBufferingThread: BeaconBuffer? = null
    private var onUpdatedVideo: Video? = null
    private var listener: Any? = null
    private var timerPeriod: Int = 0
    private var mBeaconRunnable: BeaconRunnable? = null
    private var beaconMsgTimeoutMsec: Int = 0
    private var beaconBufferingTimeoutMsec: Int = 0
    private var profid: String? = null
    private var userIdForBeacons: String? = null
    private var parentScreenName: String? = null
    private var chromeCastFeature: ChromeCastFeature? = null
    private var mediaRouteButton: MediaRouteButton? = null
    private var visibilityListener: VisibilityListener? = null
    private var coroutineScope: B? = null
    private var playerCLickedListener: PlayerCLickedListener? = null
    private var seriesId: String? = null
    private var collectionID: String? = null
    private var settingButton: AppCompatTextView? = null
    private var fullscreenButton: AppCompatImageButton? = null
    private var vlPlayerFullScreenListener: VLPlayerFullScreenListener? = null

    @JvmField
    var playerView: VLPlayerView? = null
    private var lockScreenButton: ToggleButton? = null
    private var timeBar: VLDefaultTimeBar? = null
    private var playerViewIVS: IVSVLPlayer? = null
    private var player: ExoPlayer? = null
    private var originalObjectId: String? = null
    private var internalName: String? = null
    private var currentVideoId: String? = null
    private var mvpdProvider: String? = null
    private var tveProvider: String? = null
    private var videoTitle: String? = null
    private var multiviewParams: MultiViewParams? = null

    /**
     * These remote-control options start out enabled only when BuildConfig.IS_LOCAL_DEV is true.
     */
    private var isSubtitles : Boolean = BuildConfig.IS_LOCAL_DEV
    private var isInfo : Boolean = BuildConfig.IS_LOCAL_DEV
    private var isMainController : Boolean = BuildConfig.IS_LOCAL_DEV
    private var isStartPlayFromBeginning : Boolean = BuildConfig.IS_LOCAL_DEV
    private var isInFullScreen: Boolean = false
    private var isStreamingQualitySelector : Boolean = BuildConfig.IS_LOCAL_DEV
    private var isAudioSelector : Boolean = BuildConfig.IS_LOCAL_DEV

    @JvmField
    var isSSAIEnable: Boolean = false
    @JvmField
    var isLiveStream: Boolean = false

    // Remote control views

    private var playFromBeginning: TextView? = null
    private var subtitles: TextView? = null
    private var info: TextView? = null
    private var streamingQualitySelector: TextView? = null
    private var audiotextView: TextView? = null
    private var mainController: LinearLayout? = null
    private var qualityRecycleView: RecyclerView? = null

    private var tvPlayerSettingView: TvPlayerSettingView? = null
    private var tvStreamingQualityListener: TvPlayerSettingView.StreamingQualityListener? = null
    private var fontSizeListener: TvPlayerSettingView.FontSizeItemListener? = null
    private var languageItemListener: TvPlayerSettingView.LanguageItemListener? = null
    private var audioQualityItemListener: TvPlayerSettingView.AudioQualityItemListener? = null
    private var closeCaptionItemListener: TvPlayerSettingView.CloseCaptionItemListener? = null
    private var settingPrefs: SettingPref? = null
    private var frameLayoutRightControl: FrameLayout? = null

    private var availableClosedCaptions: MutableList<ClosedCaption>? = null

    private var overlayContainer: FrameLayout? = null
    private var overlayView: View? = null
    private var overlayContainerSetting: FrameLayout? = null
    private var overlayViewSetting: View? = null
    private var autoPlayOverlayContainer: FrameLayout? = null
    private var autoPlayOverlayView: View? = null
    private var playerOverlay: FrameLayout? = null

    /**
     * The list order is the order of addView into playerOverlay, and a FrameLayout draws later
     * children on top.
     */
    private var playerOverlayView: ArrayList<View> = ArrayList<View>()


    interface VisibilityListener {
        fun onVisibilityChange(visibility: Int)
    }

     interface PlayerCLickedListener {
        fun onPlayerClicked()

        fun onPlayerDoubleClicked()
    }

    /**
     * The nullable context is force-unwrapped, so passing null throws NullPointerException.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr)

    /**
     * TAG must be assigned before initializeDefault logs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var TAG: String

    private fun initAds() {
        // listener is passed through unchanged and may be null.
        val imaListener: VLPlayerEvent = VLPlayerEvent(mContext, this, listener as Any?)

        val imaSetting = b_2()

        // The application context is used so the loader does not hold on to this view's context.
        imaAdsLoader = h_2(context.applicationContext, i_2(10000L, imaListener, imaListener), imaSetting)
    }

    private fun initBeacon(isFromPlayerError: Boolean = false) {
        try {
            // Both timer values are integer resources in milliseconds and are widened to Long for
            // the beacon constructors.
            this.beaconMsgTimeoutMsec = getResources().getInteger(R.integer.beacon_ping_timer_millisec)
            this.beaconBufferingTimeoutMsec = getResources().getInteger(R.integer.beacon_buffering_timer_millisec)
            this.parentScreenName = getContext().getString(R.string.beconEventParentScreenPlayer)
            // After a player error the current stream id is kept so the restarted beacons report
            // the same stream. Otherwise a new id is derived from currentVideoId.
            this.mStreamId = if (isFromPlayerError) mStreamId else BeaconMessageSender.getStreamingId(currentVideoId)
            // The ping and buffer objects are built only once. Later calls just refresh their
            // video data, so any other constructor argument changed after the first call is not
            // picked up.
            if (beaconMessageThread == null) {
                beaconMessageThread = BeaconPing(mContext, beaconMsgTimeoutMsec.toLong(),
                    beaconVid, permaLink, isTrailer,
                    parentScreenName, this, mStreamId,
                    onUpdatedVideo, listener, timerPeriod, internalName, appVersion, userIdForBeacons,
                    profid, bufferedDurationMs, seriesId, collectionID, originalObjectId, tveProvider,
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
            // The runnable is created and started only on the first successful call, so repeated
            // calls never start a second one.
            if (mBeaconRunnable == null) {
                mBeaconRunnable = BeaconRunnable(beaconMessageThread, beaconBufferingThread, this)
                mBeaconRunnable!!.start()
            }
        } catch (ex: Exception) {
            // Any exception from a resource lookup or a constructor is printed and swallowed.
            // Fields assigned before the failure keep their new values.
            ex.printStackTrace()
        }
    }

    private fun onFullscreenButtonClick(button: AppCompatImageButton) {
        triggerEvent()
        // Without the saved preference and with no fullscreen listener, the view toggles itself
        // through goFullscreen() or by finishing the activity. Otherwise only the icon and
        // isInFullScreen change, and the host listener is told.
        if (!mContext.getSharedPreferences(
                mContext.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE
            ).getBoolean(mContext.getString(R.string.save_video_quality), false) &&
            vlPlayerFullScreenListener == null
        ) {
            // Only the exact tag "enter" means enter. Any other tag, or none, is treated as exit.
            if (button.getTag() != null && button.getTag().toString() == "enter")
                goFullscreen()
            else {
                // The button's context must be a VLPlayerActivity, or the cast throws
                // ClassCastException.
                val activity = button.getContext() as VLPlayerActivity
                activity.finish()
            }
        } else {
            // When the preference is set but no listener is registered, a click does nothing
            // beyond triggerEvent().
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
        // Cast setup needs both the feature flag and a chromeCastFeature instance. If either the
        // button or the feature is missing, it only logs.
        if (ChromeCastFeature.isChromeCastEnable()) {
            mediaRouteButton?.let {
                if (chromeCastFeature != null) chromeCastFeature!!.setUpMediaRouteButton(it)
                else Log.d(TAG, "ChromeCast Feature is enable but mediaRouteButton is Null")
            } ?: Log.d(TAG, "ChromeCast Feature is enable but mediaRouteButton is Null")
        }

        // Remote-control views are looked up only when z.M(getContext()) is true. Each one is
        // shown only if its flag is set and the layout contains it.
        if (z.M(getContext())) {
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
        initializeSettingButton()
        initializeFireTvRightControl()

        // Overlays are detached from their previous parent before being re-added
        if (this.overlayView != null) {
            // removeAllViews on the old parent detaches every child it holds, not only
            // overlayView. A View that still has a parent cannot be added elsewhere, because
            // addView throws IllegalStateException.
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

        // Only the first overlay's parent is cleared, so this assumes every view in
        // playerOverlayView shares that parent. On an empty list the parent is null, nothing is
        // removed and the loop adds nothing.
        val parent = playerOverlayView.firstOrNull()?.parent
        if (parent is ViewGroup) {
            (parent as ViewGroup?)!!.removeAllViews()
        }
        playerOverlay?.removeAllViews()
        for (view in playerOverlayView) {
            playerOverlay?.addView(view)
        }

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

            override fun onPlayerPauseResumeClicked(isPlaying: Boolean) {
                // Pause and resume tracking beacons are sent only when
                // VLUtils.isMediaTrailerSSAI(...) holds. isPlaying true is reported as Resume and
                // false as Pause, both against latestAd.
                if (VLUtils.isMediaTrailerSSAI(isSSAIEnable, isLiveStream)) {
                    if (isPlaying) MediaTailorAdsPollingUtil.callBeaconEvent(trackingEventType = TrackingEventType.Resume, ad = latestAd)
                    else MediaTailorAdsPollingUtil.callBeaconEvent(trackingEventType = TrackingEventType.Pause, ad = latestAd)
                }
            }
        })

        playerViewIVS?.setVisibilityListener(object : IVSVLPlayer.VisibilityListener {
            override fun onVisibilityChange(visibility: Int) {
                if (visibilityListener != null) {
                    visibilityListener!!.onVisibilityChange(visibility)
                }
            }


        })

        val button = fullscreenButton
        if (button != null) {
            // The tag mirrors isInFullScreen at setup time so the click handler knows which
            // direction to switch.
            button.setTag(if (!isInFullScreen) "enter" else "exit")
            button.setOnClickListener(View.OnClickListener {
                onFullscreenButtonClick(button)
            })
        }

        if (lockScreenButton != null) {
            lockScreenButton!!.setOnCheckedChangeListener { _, isChecked ->
                enableLock(isChecked)
            }
        }

        // timeBar is shown only alongside playerView, and simpleSeekBar only alongside
        // playerViewIVS.
        if (playerView != null && timeBar != null) timeBar!!.visibility = View.VISIBLE
        if (playerViewIVS != null && playerProgress != null) playerProgress.visibility =
            View.VISIBLE

        // The IVS player gets the setting button after it has been initialised above.
        playerViewIVS?.handleIVSSetting(settingButton)
        initializeVolumeBrightnessProgressbar()
    }

    private fun initializeFireTvRightControl() {
        val tvPlayerSettingView = TvPlayerSettingView(mContext)
        tvPlayerSettingView.initializeView(onUpdatedVideo,
            closedCaptionAvailable as List<ClosedCaption>,tvPlayerSettingView.availableClosedCaptions,
            tvStreamingQualityListener,
            fontSizeListener,
            languageItemListener,
            closeCaptionItemListener,
            audioQualityItemListener,
            this, settingPrefs)
        // The field is set only after initializeView has completed, so it never holds an
        // uninitialised view.
        this.tvPlayerSettingView = tvPlayerSettingView
        frameLayoutRightControl = findViewById<FrameLayout>(R.id.fl_setting_right_side)
        frameLayoutRightControl?.addView(tvPlayerSettingView)

        // Caption state is applied only when at least one closed caption is available and a
        // preferred subtitle language is stored. Otherwise captions are left untouched.
        if (availableClosedCaptions != null && availableClosedCaptions!!.size > 0) {
            val captionStatus = settingPrefs?.getCCOnOffPref(0) // 0 means captions are off
            val preferSubTitle = settingPrefs?.preferredSubtitleLanguage
            if (captionStatus == 0) {
                if (preferSubTitle != null) {
                    val index = getPreferSubTitleTvIndex(preferSubTitle)
                    // The index from getPreferSubTitleTvIndex is passed plus one, so index 0
                    // becomes 1.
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


}

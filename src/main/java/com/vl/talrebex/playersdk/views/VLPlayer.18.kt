package com.vl.talrebex.playersdk.views

import Wm.m

import a1.h0
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLMediaTailorEventListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerPlayListEventListener
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar
import com.vl.talrebex.playersdk.model.MacroInputs
import com.vl.talrebex.playersdk.module.data.api.MultiViewParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.sse.PlayerSSEConfig
import com.vl.talrebex.playersdk.sse.PlayerSSEHandler
import com.vl.talrebex.playersdk.utils.AdUiUpdater
import com.vl.talrebex.playersdk.utils.Macros
import com.vl.talrebex.playersdk.utils.PlayerInitialised
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import com.vl.talrebex.playersdk.views.setting.PlayerSettingsView

import f1.g_2

import app.wrapper.G
import kotlin.Pair

import z1.i_2
import z1.j_2
import z1.k_2
import z1.q_2

class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {
    var seriesId: String? = null
    var staticVideoId: String = ""
    var enableOnetrust: Boolean = false
    @JvmField
    var playerView: VLPlayerView? = null
    var playerViewIVS: IVSVLPlayer? = null

    var multiviewParams: MultiViewParams? = null

    private var mContext: Context? = null
    var playerInit: PlayerInitialised? = null
    var sseOverlayView: SseOverlayView? = null
    /**
     * Reading this before setPlayerCLickedListener throws UninitializedPropertyAccessException.
     * The same applies to the other lateinit listeners.
     */
    private lateinit var playerCLickedListener : PlayerCLickedListener
    lateinit var vlPlayerVideoEventListener: VLPlayerVideoEventListener
    private var listener: Any? = null
    var originalObjectId: String? = null
    var isShowErrorOnPlayer = false
    private var videoIdPlayList = mutableListOf<String>()
    var playerSettingsView: PlayerSettingsView? = null

    internal var TAG: String = "VLPlayer"

    interface PlayerCLickedListener {
        fun onPlayerClicked()

        fun onPlayerDoubleClicked()
    }

    /**
     * Insert videoId right after the current entry, or append when the current entry is last. With
     * [a, b, c]: at position 0 the result is [a, videoId, b, c], and at position 2 it is [a, b, c,
     * videoId]. If videoId equals the current entry, nothing changes and false is returned. An
     * empty list or an out-of-range currentVideoPosition makes get throw.
     */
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

    internal lateinit var onRequirePlaybackPermission : (m<* , *, *>)
    var isMainController = false
    var isStartPlayFromBeginning = false
    var isSubtitles = false
    var isInfo = false
    var isStreamingQualitySelector = false
    var isAudioSelector = false
    var isPlayerDestroyed = false

    /**
     * This stays null until setMFARequired is called, so "not configured" is distinct from false.
     */
    internal var _isMFARequired: Boolean? = null
    fun setMFARequired(isRequired: Boolean, onRequirePlaybackPermission: m<* , *, *>){
        _isMFARequired = isRequired
        this.onRequirePlaybackPermission = onRequirePlaybackPermission
    }
    var player: ExoPlayer? = null
    private var trackSelector: q_2? = null
    private var mVideoRendererIndex = 0
    private var miniControllerView: View? = null
    private var settingButton: AppCompatTextView? = null
    private var pinchZoom: AppCompatImageButton? = null

    private var lockScreenButton: ToggleButton? = null
    private var brightnessContainer: LinearLayoutCompat? = null
    private var ccToggleButton: ToggleButton? = null    // Close Captions Button

    var isPlayerOnMute = false
    var mediaType: String? = null
    private var overlayView : View? = null
    private var overlayViewSetting: View? = null
    private var playerOverlayView: ArrayList<View> = ArrayList()

    @JvmField
    var currentVideoPosition: Int = 0
    var signatureCookie: String? = null
    var policyCookie: String? = null
    var startAdobeSession = false
    private var showGraphics: Boolean = false

    private var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = ArrayList()
    internal var shouldFilterQualitiesBitrateWise = false
    var network: String? = null
    var shouldAutoPlayFromPlaylist: Boolean = false
    var shouldAutoPlay: Boolean = false
    var seeking: Boolean = false
    var switchStream: Boolean = false
    var switchingEpisode: Boolean = false
    var saveOfflineBeacons: Boolean = false
    lateinit var mediaTailorEventListener: VLMediaTailorEventListener

    var maxRetryCount = 0
    private var delay = 500
    /**
     * The second value may be null here, although setMediaConfigRetryPolicy only accepts a
     * non-null one.
     */
    private var delayJitter: Pair<Int, Int?> = Pair(5000, null)
    var offlineDataSourceFactory: g_2? = null
    var offlineStreamKeys: MutableList<h0>? = null
    var offlineLocalURI: String? = null
    var offlineKeySetId: ByteArray? = null
    private var showCustomGifProgress = false
    var publishDate: String? = null
    var primaryCategory: String? = null

    var mediaTitle: String = ""
    var mediaImage: String = ""
    var streamingURL: String = ""
    var mpegCastURL: String? = null
    private var localisedTitles: Map<String, String> = emptyMap()

    private var progress: ProgressBar? = null
    private var timeBar: VLDefaultTimeBar? = null

    private var setColorsPrefs: SharedPreferences? = null

    enum class ScreenOrientation {PORTRAIT, LANDSCAPE }
    private var screenOrientation: ScreenOrientation? = ScreenOrientation.PORTRAIT
    private val portraitConstrain: W.m = W.m()

    private var container: FrameLayout? = null
    private var selectionColor: Int? = null
    private var disSelectionColor: Int? = null
    private var settingView: Int? = null
    private var selectorView: Int? = null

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
        // This writes the same app_view_type key as setPlayerView. Both setters require mContext,
        // or the !! throws.
        val editor = mContext!!.getSharedPreferences(mContext!!.getString(2131952864), Context.MODE_PRIVATE).edit()
        editor.putInt(mContext!!.getString(R.string.app_view_type), sseView)
        editor.apply()
    }

    fun setPortraitView() {
        screenOrientation = ScreenOrientation.PORTRAIT
        val layout: ConstraintLayout = findViewById(R.id.playerLayout)
        // The saved portrait constraints are applied directly to the layout. The set is then
        // cleared so the layout does not hold its own copy.
        portraitConstrain.a(layout)
        layout.setConstraintSet(null)
        layout.requestLayout()

        lockScreenButton?.visibility = View.GONE
        brightnessContainer?.visibility = View.GONE
        pinchZoom?.visibility = View.GONE

        settingButton?.text = ""
        lockScreenButton?.text = ""
        // ToggleButton rewrites its text from textOn/textOff whenever its checked state changes,
        // so all three must be blanked for the label to stay empty.
        ccToggleButton?.textOff = ""
        ccToggleButton?.textOn = ""
        ccToggleButton?.text = ""

        setFullscreenEnterImage()
    }

    fun setProgressBarIcon(drawable: Drawable?) {
        progress?.indeterminateDrawable = drawable
    }

    fun setProgressBarBGColor(color: String?) {
        // Color.parseColor throws on a null or unparseable string before the preference write, so
        // only parseable colors are ever stored.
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

    /**
     * Unlike the time bar colors, this tint is not written to setColorsPrefs.
     */
    fun setProgressColor(color: String?) {
        val parsedColor = Color.parseColor(color)
        progress?.indeterminateDrawable?.setColorFilter(parsedColor, PorterDuff.Mode.SRC_IN)
    }

    fun setProgressBarSize(width: Int, height: Int) {
        // This does nothing when progress is null or has no layout params. Reassigning the params
        // requests a relayout.
        val params: ViewGroup.LayoutParams? = progress?.layoutParams
        params?.height = height
        params?.width = width
        progress?.layoutParams = params
    }

    fun setQualityBitrateWise(enabled: Boolean) {
        shouldFilterQualitiesBitrateWise = enabled
    }

    /**
     * This seeks immediately rather than storing an increment. It only acts when a player exists
     * and rewindMs is positive. The target is clamped at zero, so U() of 3000 with rewindMs 5000
     * gives -2000 and seeks to 0.
     */
    fun setRewindIncrementMs(rewindMs: Int) {
        if (player != null && rewindMs > 0) {
            val newPosition = (player as G).U() - rewindMs
            seekTo(if (newPosition < 0) 0 else newPosition)
        }
    }

    fun setRightContainerView(view: View?) {
        // A null view is ignored, and nothing is added while container is null. Adding a view that
        // already has a parent throws IllegalStateException.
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
        // The layout's current constraints are copied, width is written into the container's
        // entry, and the result is applied back. With no container, the constraints are reapplied
        // unchanged.
        val constraintSet = W.m()
        val layout: ConstraintLayout = findViewById(R.id.circle_widget_con)
        constraintSet.b(layout)
        container?.let {
            constraintSet.e(it.id).d.d0 = width
        }
        constraintSet.a(layout)
        layout.setConstraintSet(null)
        layout.requestLayout()
    }

    fun setPlayerOverLayContainer(view: View) {
        // Views accumulate in order and duplicates are kept.
        playerOverlayView.add(view)
    }

    fun setSSEConfiguration(config: PlayerSSEConfig.Enabled) {
        PlayerSSEHandler.initialize(config, this)
    }

    fun setShouldHonourAdBreakSeek(shouldHonourAdBreakSeek: Boolean) {
        AdUiUpdater.setShouldHonourAdBreakSeek(shouldHonourAdBreakSeek)
    }

    fun setShowCustomGifProgress(value: Boolean) {
        showCustomGifProgress = value
    }

    fun setShowGraphics(show: Boolean) {
        showGraphics = show
    }

    /**
     * Nothing is applied when obj is not an HLSStreamingQuality, when position is -1, or when
     * trackSelector is null, because the builder then stays null. Any exception is printed and
     * swallowed, so a failed switch leaves the previous parameters in place.
     */
    fun setStreamingQuality(position: Int, obj: Any?) {
        try {
            val parameters = trackSelector?.f()
            var parametersBuilder: i_2? = null
            if (parameters != null) {
                parametersBuilder = i_2(parameters)
            }
            if (obj is HLSStreamingQuality && position != -1) {
                // Position 0 means q() on the builder. The bitrate bounds are only applied when
                // VLUtils.controlBitrateAdaptation is set.
                if (position == 0) {
                    parametersBuilder?.q()
                    if (VLUtils.controlBitrateAdaptation) {
                        Log.d(TAG, "controlling bitrate adaption")
                        if (parametersBuilder != null) {
                            parametersBuilder.C = false
                            parametersBuilder.d = VLUtils.MAX_BITRATE_FOR_ADAPTATION
                            parametersBuilder.h = VLUtils.MIN_BITRATE_FOR_ADAPTATION
                            parametersBuilder.G = false
                            parametersBuilder.F = false
                        }
                    }
                } else {
                    // Any other position pins the single track obj.index within the group list
                    // held at mVideoRendererIndex.
                    val trackIndices = intArrayOf(obj.index)
                    val mappedTrackInfo = trackSelector?.c
                    if (mappedTrackInfo != null) {
                        val trackGroups = mappedTrackInfo.c[mVideoRendererIndex]
                        if (trackGroups != null) {
                            parametersBuilder?.p()
                            parametersBuilder?.u(mVideoRendererIndex, trackGroups, k_2(0, trackIndices))
                        }
                    }
                }
                if (parametersBuilder != null) {
                    trackSelector?.c(j_2(parametersBuilder))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setStreamingQualityPositionForFireTv(position: Int) {
        // A position outside availableStreamingQualitiesHLS throws IndexOutOfBoundsException. A
        // null list passes null through.
        setStreamingQualityForFireTv(position, availableStreamingQualitiesHLS?.get(position))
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
}

package com.vl.talrebex.playersdk.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.TextCue
import com.vl.talrebex.playersdk.datasource.UpdatedUriDataSourceFactory
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.background.mediatailor.AdProgressBeaconManager
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.ArrayList
import java.util.LinkedHashMap

class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {

    var keyPairIdCookie: String? = null

    var signatureCookie: String? = null

    var policyCookie: String? = null

    private var availableAudioTracks: ArrayList<Format>? = null

    private var player: ExoPlayer? = null

    var playerViewIVS: IVSVLPlayer? = null

    private var timeBar: VLDefaultTimeBar? = null

    private var trackSelector: DefaultTrackSelector? = null

    private var trackGroups: TrackGroupArray? = null

    var userAgent: String? = null

    private val BANDWIDTH_METER = DefaultBandwidthMeter.Builder(context).build()

    private var mContext: Context = context

    private var drmSessionManager: DrmSessionManager = DrmSessionManager.DRM_UNSUPPORTED

    internal var selectedClosedCaptionTvIndex = -1

    private var internalName = "Test"

    private var enableAdTag = true

    private val MIN_BUFFER_DURATION = 2500

    private val MAX_BUFFER_DURATION = 5000

    private val MIN_PLAYBACK_START_BUFFER = 1000

    private val MIN_PLAYBACK_RESUME_BUFFER = 1500

    private var enableOnetrust: Boolean = true

    private var autoPlayPopupVisibilityTime: Int = 10

    var isClosedCaptionEnabled: Boolean = getCcButtonState()

    var shouldAutoPlay: Boolean = true

    private var videoIdPlayList: MutableList<String> = ArrayList()

    private var externalUrlVideoPlaylist: MutableList<VideoSignatureResponse> = ArrayList()

    var TAG = "VLPlayer"

    private var mTextRendererIndex = -1

    private var mAudioRendererIndex = -1

    private var mVideoRendererIndex = -1

    var useController: Boolean = true

    var isShowErrorOnPlayer: Boolean = true

    var playerOverlayView: ArrayList<View> = ArrayList()

    private val portraitConstrain = ConstraintSet()

    var mediaTitle = ""

    var mediaImage = ""

    private var localisedTitles = emptyMap<String, String>()

    private var streamingURL = ""

    private var mpegCastURL = ""

    /**
     * With a SupervisorJob, one failed coroutine does not cancel the others in this scope.
     */
    private val job = SupervisorJob()

    private val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    private val adBeaconManager = AdProgressBeaconManager(::onAdProgressBeacon)

    private var maxRetryCount = 5

    private var delay = 1

    private var delayJitter = Pair(0.5, 1.0)

    private var staticVideoId = "e8f2c1a7-5d94-4a1f-93ea-7c0b9186f1cd"

    private var playerListenerIVS = object : Player.Listener() {
        override fun onStateChanged(state: Player.State) {
            when (state) {
                Player.State.IDLE -> {
                    Log.d(TAG, " IVS Video State IDLE ")
                }

                Player.State.READY -> {
                    Log.d(TAG, " IVS Video State READY ")
                }

                // The progress shown here is only hidden again when the state reaches PLAYING.
                Player.State.BUFFERING -> {
                    showProgress(true)
                    Log.d(TAG, " IVS Video State BUFFERING ")
                }
                Player.State.PLAYING -> {
                    Log.d(TAG, " IVS Video State PLAYING ")
                    showProgress(false)
                    playerViewIVS?.updateProgress()
                    onVideoResume()
                }
                Player.State.ENDED -> {
                    Log.d(TAG, " IVS Video State ENDED ")
                }
                else -> {

                }
            }
        }

        override fun onCue(cue: Cue) {
            Log.d(TAG, " IVS Video onCue  :- " + (cue is TextCue))
            if (cue is TextCue) {
                playerViewIVS?.setCaptionView(cue)
            }
        }

        override fun onQualityChanged(quality: Quality) {
            Log.d(TAG, " IVS Video onQualityChanged  ")
        }

        override fun onError(e: PlayerException) {
            Log.d(TAG, " IVS Video onError  " + e.message)
        }

        override fun onRebuffering() {
            Log.d(TAG, " IVS Video onErronRebufferingor  ")
        }

        override fun onSeekCompleted(position: Long) {
            Log.d(TAG, " IVS Video onSeekCompleted  ")
        }


        override fun onDurationChanged(duration: Long) {
            Log.d(TAG, " IVS Video onDurationChanged  ")
        }

        // The new size is stored and the surface is refit so the video keeps its aspect ratio.
        override fun onVideoSizeChanged(width: Int, height: Int) {
            Log.d(TAG, " IVS Video onVideoSizeChanged  ")
            playerViewIVS?.apply {
                videoWidth = width
                videoHeight = height
                VLUtils.fitSurfaceToView(surfaceView, width, height)
            }
        }


    }

    private val controlHideMode = LinkedHashMap<PlayerControl, Int>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
    }

    /**
     * Position 0 is the "Off" entry that addOffCcToTop keeps at the head of the caption list, so
     * it and a false flag both turn captions off.
     */
    private fun setCaptionsVisibility(captionsVisible: Boolean, position: Int) {
        if (captionsVisible && position != 0) {
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return
            setTracks(mappedTrackInfo)
            // Positions count the "Off" entry, so track groups are one behind. With a list of Off,
            // English, Spanish, position 2 picks group 1.
            val textTrackGroups = mappedTrackInfo.getTrackGroups(mTextRendererIndex)
            // Falls back to the first caption group when the position is out of range
            val override = TrackSelectionOverride(
                textTrackGroups.get(if (textTrackGroups.length >= position) position - 1 else 0),
                0
            )
            // Old overrides are cleared first so that only the chosen caption group stays forced.
            val parameters = trackSelector?.parameters
                ?.buildUpon()
                ?.clearOverrides()
                ?.setTrackTypeDisabled(2, false)
                ?.addOverride(override)
                ?.build()
            if (parameters != null) {
                trackSelector?.setParameters(parameters)
            }
        } else {
            // This branch also clears every override, not just the caption one.
            val parameters = trackSelector?.parameters
                ?.buildUpon()
                ?.clearOverrides()
                ?.setTrackTypeDisabled(2, true)
                ?.build()
            if (parameters != null) {
                trackSelector?.setParameters(parameters)
            }
        }
    }

    // Makes sure the caption list starts with an "Off" entry
    private fun addOffCcToTop(ccList: MutableList<ClosedCaption>?): MutableList<ClosedCaption>? {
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
        return null
    }

    private fun applyTimeBarColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Every
        // part of the time bar gets the same color.
        val parseColor = Color.parseColor(color)
        timeBar?.applyPlayedColor(parseColor)
        timeBar?.applyScrubberColor(parseColor)
        timeBar?.applyUnplayedColor(parseColor)
        timeBar?.applyBufferedColor(parseColor)
        timeBar?.applyAdMarkerColor(parseColor)
        timeBar?.applyPlayedAdMarkerColor(parseColor)
    }

    /**
     * Without a player, mapped track info or an audio renderer, this returns the cached
     * availableAudioTracks, which may be null.
     */
    private fun availableAudioSelector(): List<Format>? {
        if (player == null) {
            return availableAudioTracks
        }
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return availableAudioTracks
        for (i in 0 until mappedTrackInfo.rendererCount) {
            val rendererTrackGroups = mappedTrackInfo.getTrackGroups(i)
            // Renderers with no track groups are skipped, even if they are audio renderers.
            if (rendererTrackGroups.length != 0 && player?.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                mAudioRendererIndex = i
                break
            }
        }
        // mAudioRendererIndex is never reset here, so once an audio renderer is found its index is
        // reused by later calls even if this scan finds none.
        if (mAudioRendererIndex == -1) {
            return availableAudioTracks
        }
        trackGroups = mappedTrackInfo.getTrackGroups(mAudioRendererIndex)
        // Formats from every audio group are flattened into one list, in group order and then
        // track order.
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
     * The cookies are read when the factory is built, so they must be set before this is called.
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

    @Throws(UnsupportedDrmException::class)
    private fun buildDrmSessionManager(licenseUrl: String?, drmToken: String?): DefaultDrmSessionManager {
        // With false, a license URL carried in the media's DRM data takes priority, and licenseUrl
        // is only used when the media gives none.
        val drmCallback = HttpMediaDrmCallback(licenseUrl, false, buildHttpDataSourceFactory())
        if (drmToken != null) {
            // The token header is only sent when a token is given. Without it, license requests
            // carry no token.
            drmCallback.setKeyRequestProperty("X-AxDRM-Message", drmToken)
        }
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setMultiSession(true)
            .build(drmCallback)
    }

    /**
     * Every call returns a new factory, but all of them report to the same BANDWIDTH_METER, so its
     * estimate covers both media and license traffic.
     */
    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(BANDWIDTH_METER)
            .setAllowCrossProtocolRedirects(true)
    }

}

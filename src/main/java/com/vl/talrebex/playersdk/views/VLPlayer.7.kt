package com.vl.talrebex.playersdk.views

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.N_2
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LivePlaybackSpeedControl
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.utils.Macros
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import com.vl.talrebex.playersdk.views.setting.ClosedCaptionSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.LanguageSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.PlaybackGraphicsSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.PlayerSettingsView
import com.vl.talrebex.playersdk.views.setting.SimpleItemRecyclerViewAdapter
import com.vl.talrebex.playersdk.views.setting.StreamingQualitySelectorHLSAdapter

// Player view: sets up the ExoPlayer with its track selection, data sources and DRM,
// and shows the player settings panel with its click handling.
@OptIn(UnstableApi::class)
class VLPlayer(context: Context)
    : FrameLayout(context), VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {

    private lateinit var mContext : Context
    private var trackSelector: DefaultTrackSelector? = null
    private var isVideoDownloaded = false
    @JvmField
    var isDRMEnabled = false
    private val BANDWIDTH_METER = DefaultBandwidthMeter.Builder(context).build()
    private var useController: Boolean = false
    private var appVersion: String? = null
    @JvmField
    var playerView: VLPlayerView? = null
    private var resumeWindow: Int = 0
    private var resumePosition = 0L
    private var languageList: List<String>? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null
    var player: ExoPlayer? = null
        private set
    private var userAgent: String? = null
    private var offlineDataSourceFactory: DataSource.Factory? = null
    private var videoTrackSelectionFactory: AdaptiveTrackSelection.Factory? = null
    private var mTextRendererIndex = 0
    private var availableClosedCaptions: List<ClosedCaption>? = null
    @JvmField
    var isLiveStream = false
    private var playerEvents: VLPlayerEvent? = null
    private var drmSessionManager: DrmSessionManager? = null
    private var imaAdsLoader: ImaAdsLoader? = null
    private var activityInstance: N_2? = null
    private var listener: Any? = null
    private var playerViewIVS: IVSVLPlayer? = null
    // Settings View
    private var settingButton: AppCompatTextView? = null
    private var playbackGraphicsSelectorAdapter: PlaybackGraphicsSelectorAdapter? = null
    private var streamingQualitySelectorHLSAdapter: StreamingQualitySelectorHLSAdapter? = null
    var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = null
        private set
    private var languageSelectorAdapter: LanguageSelectorAdapter? = null
    private var closeCaptionAdapter: ClosedCaptionSelectorAdapter? = null
    private var selectorView: Int? = null
    private var selectionColor: Int? = null
    private var disSelectionColor: Int? = null
    private var localisedTitles: Map<String, String>? = null
    private var settingPrefs: SettingPref? = null
    private var adTag: String? = null
    private var appName: String = ""
    var playerSettingsView :PlayerSettingsView? = null
        private set
    private var settingView: Int? = null
    private var ccToggleButton: ToggleButton? = null
    private var showGraphics = false
    var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null


    companion object {
        private var licenseUrl: String? = null
        private var licenseToken: String? = null
    }

    /**
     * Removes any earlier settings panel before adding a new one, so repeated calls never stack
     * two panels in this layout. The new panel starts hidden until the setting button is clicked.
     */
    private fun initializeSettingButton() {
        playerSettingsView?.let {
            removeView(it)
        }

        playerSettingsView = PlayerSettingsView(mContext).apply {
            instance = activityInstance
            initializeView( settingView, selectionColor, disSelectionColor, localisedTitles, )
        }.also { PlayerSettingsView ->
            addView(PlayerSettingsView)
        }

        playerSettingsView?.apply {
            visibility = View.GONE
        }

        // Runs when the panel closes. Each setting is applied only when its index is above -1, so
        // a section the user never touched leaves the player unchanged.
        playerSettingsView?.playerSettingsEvent = object : SimpleItemRecyclerViewAdapter.VideoPlayerSettingsEvent{
            override fun finishPlayerSetting() {
                playerSettingsView?.visibility = View.GONE
                playerSettingsView?.takeIf { it.selectedClosedCaptionIndex > -1 }?.let {pSetting->
                    val index = playerSettingsView?.selectedClosedCaptionIndex ?: -1
                    val list = closeCaptionAdapter?.closedCaptionsList

                    list?.let {
                        // Index 0 turns captions off; any index above 0 enables the caption track
                        // at that position and stores its language as the preferred subtitle
                        // language.
                        if (index > -1 && index >= 0 && index < it.size) {
                            setCCEnabled(index > 0, index)
                            ccToggleButton?.isChecked = index > 0
                            settingPrefs?.preferredSubtitleLanguage = it[index].language
                        }
                    }
                }
                playerSettingsView?.takeIf { it.selectedStreamingQualityIndex > -1 }?.let {
                    val index = it.selectedStreamingQualityIndex
                    // One index is checked against two lists. The quality is applied from
                    // availableStreamingQualitiesHLS, while the saved preference comes from the
                    // adapter's list. If either list is too short for the index, only that step is
                    // skipped.
                    val _availableStreamingQualitiesHLS = availableStreamingQualitiesHLS
                    val _availableStreamingQuality = streamingQualitySelectorHLSAdapter?.availableStreamingQualities
                    if(_availableStreamingQualitiesHLS != null && index>=0 && index< _availableStreamingQualitiesHLS.size){
                        setStreamingQuality(index, _availableStreamingQualitiesHLS[index])
                    }
                    if(_availableStreamingQuality != null && index>=0 && index< _availableStreamingQuality.size){
                        settingPrefs?.videoStreamingQuality = _availableStreamingQuality[index].resolutionKey
                    }
                }
                playerSettingsView?.takeIf { it.languageSelectorIndex > -1 }?.let {
                    setAudioTrack(it.languageSelectorIndex)
                }
                playerSettingsView?.takeIf { it.playbackGraphicsIndex > -1 }?.let {
                    settingPrefs?.playerGraphics = it.playbackGraphicsIndex
                    hideOrShowGraphics(it.playbackGraphicsIndex)
                }
                // Opening the panel pauses playback, so playback is resumed here once the choices
                // are applied.
                val exoPlayer = player
                if (exoPlayer != null && !isPlaying) exoPlayer.play()
            }
        }

        settingButton?.setOnClickListener { view -> onSettingButtonClicked(view) }
        // The toggle always passes caption index 0 and relies on the button's selected state for
        // on or off.
        ccToggleButton?.setOnClickListener { view -> setCCEnabled(view.isSelected, 0) }
    }

    private fun initializeIVSPlayerView(){
        var ivsVLPlayer = findViewById<IVSVLPlayer>(R.id.ivs_vlPlayer)
        ivsVLPlayer?.initView()
        ivsVLPlayer?.initPlayer()
        playerViewIVS = ivsVLPlayer
        val surfaceView = ivsVLPlayer?.surfaceView
        playerViewIVS?.updateSurface(surfaceView?.holder?.surface)
        removeOtherPlayerView(findViewById(R.id.llIvsHeaderView))
    }

    private fun initializePlayer(mContext: Context) {
        // Clears the resume point and the text renderer index so that state from a previous player
        // does not carry over.
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
        mTextRendererIndex = C.INDEX_UNSET

        availableClosedCaptions = ArrayList()
        availableStreamingQualitiesHLS = ArrayList()
        languageList = ArrayList()

        userAgent = Macros.getUserAgent(appVersion ?:"", appName)
        Log.e("UserAgent", "User-Agent: $userAgent")
        mediaDataSourceFactory = buildDataSourceFactory()

        videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(context, videoTrackSelectionFactory!!)

        // Starts from the lowest bitrate and removes the video size limits, so the first selection
        // is never blocked by a size cap.
        trackSelector?.parameters?.let {
            it.buildUpon()
                .setForceLowestBitrate(true)
                .clearVideoSizeConstraints()
                .setExceedVideoConstraintsIfNecessary(true)
                .build()
        }?.let {
            trackSelector?.setParameters(it)
        }

        // Any existing player is stopped and released before a new one is built, so its decoders
        // and buffers are freed first.
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }

        playerEvents = VLPlayerEvent(mContext, this,listener)
        vlPlayerVideoEventListener?.let { playerEvents?.playerVideoEventListener = it }
        // A DRM session is built only when DRM is enabled and a license URL is set. If the device
        // does not support the scheme, the exception is logged and playback setup continues.
        if (!TextUtils.isEmpty(licenseUrl) && isDRMEnabled) {
            try {
                drmSessionManager = buildDrmSessionManager(licenseUrl, licenseToken)
            } catch (e: UnsupportedDrmException) {
                e.printStackTrace()
            }
        }

        // Both branches enable extension renderers and decoder fallback. Only the DRM branch also
        // forces asynchronous MediaCodec queueing.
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
             // The IMA loader is created once, and only for a non-empty ad tag.
             if (!TextUtils.isEmpty(it) && imaAdsLoader == null) {
                 initAds()
             }
        }


        // The player is only built when the data source factory and the player view are both set
        val mediaSources = listOf(mediaDataSourceFactory, playerView)
        if (mediaSources.all { it != null }) {
            // Downloaded content uses the offline factory without an ads loader, so ads are only
            // attached to streamed playback.
            val mediaSourceFactory = if(isVideoDownloaded && offlineDataSourceFactory != null){
                DefaultMediaSourceFactory(  offlineDataSourceFactory!!, )
            }else {
                val mediaSourceFactory=DefaultMediaSourceFactory( mediaDataSourceFactory!! )
                // The provider reads imaAdsLoader at load time. If it is still null, the media
                // plays without ads.
                mediaSourceFactory.setAdsLoaderProvider { imaAdsLoader }
                mediaSourceFactory.setAdViewProvider(this.playerView!!)
                mediaSourceFactory
            }


            // For live streams, leave the target live offset unset
            if (isLiveStream) {
                mediaSourceFactory.setLiveTargetOffsetMs(C.TIME_UNSET)
            }
            // trimOnReset lets the allocator release its memory whenever the load control is
            // reset.
            val allocator = DefaultAllocator(/* trimOnReset= */ true, /* individualAllocationSize= */ C.DEFAULT_BUFFER_SEGMENT_SIZE
            )
            val loadControlFactory = DefaultLoadControl.Builder().setAllocator(allocator).build()
            // Playback speed is corrected once the live offset drifts more than 20 ms from the
            // target. Each rebuffer moves the target back by 500 ms, and catching up is capped at
            // 1.04x speed.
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
            player?.let { vlPlayerVideoEventListener?.playerInitialized(it) }
        }
        // If the player was not built, these safe calls do nothing and the view is left without a
        // player.
        if (playerEvents != null) this.player?.addListener(playerEvents!!)
        playerView?.setPlayer(this.player,settingPrefs)
        playerView?.useController = useController

        setFillBasedOnOrientation()
    }

    /**
     * The adapters are rebuilt on every open so the lists match the tracks and qualities available
     * at that moment.
     */
    private fun onSettingButtonClicked(view: View) {
        closeCaptionAdapter = ClosedCaptionSelectorAdapter(context,addOffCcToTop(closedCaptionAvailable),selectorView,selectionColor,disSelectionColor)
        playbackGraphicsSelectorAdapter = PlaybackGraphicsSelectorAdapter(context,listOf("ON","OFF"),selectorView,selectionColor,disSelectionColor)
        if(this.showGraphics){
            playerSettingsView?.showGraphics(true)
        }
        streamingQualitySelectorHLSAdapter = StreamingQualitySelectorHLSAdapter(context,generateQualityList(),true,selectorView,selectionColor,disSelectionColor)

        languageSelectorAdapter = LanguageSelectorAdapter(context,audioTracksAvailable,selectorView,selectionColor,disSelectionColor)

        playerSettingsView?.apply {
            this.closedCaptionSelectorAdapter = closeCaptionAdapter
            this.playbackGraphicsSelectorAdapter = this@VLPlayer.playbackGraphicsSelectorAdapter
            this.streamingQualitySelectorAdapter = streamingQualitySelectorHLSAdapter
            this.languageSelectorAdapter = this@VLPlayer.languageSelectorAdapter
        }
        playerSettingsView?.updateSettingItems()
        playerSettingsView?.setVisibility(View.VISIBLE)
        playerSettingsView?.bringToFront()
        playerSettingsView?.requestFocus()
        val tvCPPlaylistHeading =playerSettingsView?.findViewById<AppCompatTextView>(R.id.tvCPPlaylistHeading)
        // Posted so the heading's paddings are read after layout.
        tvCPPlaylistHeading?.post {
            val previousWidth = tvCPPlaylistHeading.paddingStart+tvCPPlaylistHeading.paddingEnd+tvCPPlaylistHeading.compoundDrawablePadding
            val rhs = LayoutParams.WRAP_CONTENT-20
            if(previousWidth>rhs){
                tvCPPlaylistHeading.width = previousWidth
            }
        }
        // Playback is paused while the panel is open. finishPlayerSetting resumes it.
        pause()
        playerView?.hideController()

        // The preferred audio language is applied as soon as the panel opens, and the adapter is
        // given the same index so the highlighted row matches what is playing.
        val preferAudioIndex = getPreferAudioIndex(settingPrefs?.preferredAudioLanguage)
        setAudioTrack(preferAudioIndex)
        languageSelectorAdapter?.selectedIndex = preferAudioIndex

        closeCaptionAdapter?.selectedIndex = getPreferSubTitleIndex(settingPrefs?.preferredSubtitleLanguage)
        // The graphics selection is only restored when a preference has been stored.
        settingPrefs?.playerGraphics?.also {
            playbackGraphicsSelectorAdapter?.selectedIndex = it
        }
        streamingQualitySelectorHLSAdapter?.selectedIndex =getPreferStreamQualityIndex(settingPrefs?.videoStreamingQuality)
    }

}

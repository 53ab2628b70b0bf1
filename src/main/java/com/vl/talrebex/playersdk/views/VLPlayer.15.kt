package com.vl.talrebex.playersdk.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.module.data.api.Avail
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.module.data.beacon.BeaconBuffer
import com.vl.talrebex.playersdk.module.data.beacon.BeaconEvent
import com.vl.talrebex.playersdk.module.data.beacon.BeaconMessageSender
import com.vl.talrebex.playersdk.module.data.beacon.BeaconPing
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.module.network.background.VLSDKVideoAPI
import com.vl.talrebex.playersdk.module.network.background.VLTrickPlayAPI
import com.vl.talrebex.playersdk.module.network.background.mediatailor.VLMediaTailorAPI
import com.vl.talrebex.playersdk.provider.ChromeCastFeature
import com.vl.talrebex.playersdk.utils.AdUiUpdater
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.VLImageLoaderUtil
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {

    companion object {
        /**
         * Held in the companion object, so it is shared by every VLPlayer instance and the last
         * first-frame measurement wins.
         */
        private var ttfirstframe = 0.0
    }

    private lateinit var mContext: Context

    private var player: ExoPlayer? = null
    private var settingPrefs: SettingPref? = null
    private var error: TextView? = null
    private var externalCC: List<ClosedCaption>? = null
    private var playerEvents: VLPlayerEvent? = null

    private var mStopBufferMilliSec: Long = 0
    private var mStartBufferMilliSec: Long = 0

    private var sentBeaconPlay = false
    private var sentBeaconFirstFrame = false

    private var beaconMessageThread: BeaconPing? = null
    private var beaconBufferingThread: BeaconBuffer? = null

    @JvmField
    var isLiveStream = false
    private var saveOfflineBeacons = false

    private var isPausePlay = false
    @JvmField
    var playerView: VLPlayerView? = null
    private var tvPlayerSettingView: TvPlayerSettingView? = null
    private var miniControllerView: View? = null
    private var overlayContainer: FrameLayout? = null
    private var overlayContainerSetting: FrameLayout? = null
    private lateinit var coroutineScope: CoroutineScope

    private var listener: Any? = null

    private var chromeCastFeature: ChromeCastFeature? = null

    private var vlSDKVideoAPI: VLSDKVideoAPI? = null
    private var vLTrickPlayAPI: VLTrickPlayAPI? = null
    private var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = null

    fun multiViewSwitchEvent() {
        playerEvents?.multiViewSwitchEvent()
    }
    fun movePlayerToLivePosition() {
        playerView?.controller?.forceSeekToLivePosition()
    }

    fun loadPlayerWithValidCaption(streamingURL: String) {
        // Created once and reused for later caption checks.
        if (vlSDKVideoAPI == null) vlSDKVideoAPI = VLSDKVideoAPI(mContext)
        coroutineScope.launch {
            // A null caption list is checked as empty. The result is applied on the main thread
            // because it touches this view.
            val result = vlSDKVideoAPI?.checkCloseCaption(externalCC ?: emptyList())
            withContext(Dispatchers.Main) {
                applyCaptionResult(result, this@VLPlayer , streamingURL)
            }
        }
    }

    override fun onAdsParsed(avails: List<Avail>, trackingUrl: String?) {
        Log.d("TAG", "onAdParsed, ads:${avails.size}, trackingUrl: $trackingUrl")

        AdUiUpdater.setAvails(avails, trackingUrl)
        // Only non-live content cancels the tracking job, and only when avails were parsed. Avails
        // are stored either way.
        if (!isLiveStream) {
            val ads = AdUiUpdater.getLastAvails()
            if (!ads.isNullOrEmpty()) {
                Log.d("TAG", "onAdParsed, start adUiUpdates")
                VLMediaTailorAPI.cancelTrackingDataJob()
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun onAudioTvQualityItemClick(position: Int) {
        // Every settings action clears isPausePlay before applying the change.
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
            // While buffering, regular pings are suspended and the buffering thread takes over.
            // The thread is started only if it is not already active.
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
            // The playback state is refreshed on every play event, but the PLAY beacon goes out
            // only once.
            if (sentBeaconPlay) return

            sendBeacon(
                event = BeaconEvent.PLAY,
                bufferedDuration = bufferedDurationMs,
                saveOffline = saveOfflineBeacons
            )
            sentBeaconPlay = true
            // The start of the first-frame timer. It must be set after PLAY so the measurement in
            // onBeaconTTFirstFramEvent has a non-zero start.
            mStartBufferMilliSec = Date().time
        }
    }

    override fun onBeaconPlayerPauseEvent() {
        if (BeaconPing.Companion.enabled)
            sendBeacon(event = BeaconEvent.PAUSE, bufferedDuration = bufferedDurationMs)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onBeaconPlayerResumeEvent() {
        if (BeaconPing.Companion.enabled) {
            // The buffer count restarts on each resume, before the RESUME beacon is sent.
            beaconBufferingThread?.resetBufferCount()
            sendBeacon(
                event = BeaconEvent.RESUME,
                bufferedDuration = bufferedDurationMs,
                saveOffline = saveOfflineBeacons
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
        // The first frame ends buffering, so buffering beacons stop before pings resume.
        beaconBufferingThread?.let {
            it.sendBeaconBuffering = false
        }

        beaconMessageThread?.let {
            it.sendBeaconPing = true
            it.takeIf { !it.isActive }?.start()

            // Pinging resumes on every first-frame event, but the FIRST_FRAME beacon itself is
            // sent only once per instance.
            if (sentBeaconFirstFrame) return

            mStopBufferMilliSec = Date().time
            val time = mStopBufferMilliSec
            val startTime = mStartBufferMilliSec

            // Time to first frame in seconds, from the PLAY beacon to the first frame. For
            // example, a start of 1000 ms and a stop of 3500 ms give 2.5. A start of 0 means no
            // PLAY beacon set the clock, so the value is 0.0 rather than the whole epoch time.
            ttfirstframe = when (startTime) {
                0L -> 0.0
                else -> (time - startTime).toDouble() / 1000
            }

            // Assigned before sending so the FIRST_FRAME beacon goes out with this player's
            // listener in place.
            BeaconMessageSender.listener = listener
            sendBeacon(
                event = BeaconEvent.FIRST_FRAME,
                ttFirstFrame = ttfirstframe,
                bufferedDuration = bufferedDurationMs,
                saveOffline = saveOfflineBeacons
            )
            sentBeaconFirstFrame = true
        }
    }

    fun onCloseCaptionItemClick(pos: Int) {
        isPausePlay = false
        tvPlayerSettingView?.handleCloseCaptionOnOffItemClick(pos)
        val prefferLang = settingPrefs?.preferredSubtitleLanguage
        // Position 0 turns captions off and any other position turns them on. Nothing changes when
        // no preferred subtitle language is saved.
        if (pos == 0) {
            if (prefferLang != null) {
                setCaptionsTvVisibility(false, getPreferSubTitleTvIndex(prefLanguage = prefferLang) + 1)
            }
       }else{
            if (prefferLang != null) {
                setCaptionsTvVisibility(true, getPreferSubTitleTvIndex(prefLanguage = prefferLang) + 1)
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

        // When settingPrefs is null, ccOnOff is null rather than 0, so captions are shown.
        if (ccOnOff == 0) {
            setCaptionsTvVisibility(false,pos)
        } else {
            setCaptionsTvVisibility(true,pos)
        }

    }

    fun onStreamingTvQualityItemClick(pos: Int) {
        isPausePlay = false
        tvPlayerSettingView?.setreamingTvQuality(availableStreamingQualitiesHLS)
        setStreamingQualityPositionForFireTv(pos)
    }

      fun onVideoResume(){

        // Only a GONE controller is brought back, and only while a cast session is connected.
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
        // The trick-play list is fetched on the IO dispatcher. Only the position lookup below
        // switches to the main thread.
        coroutineScope.launch(Dispatchers.IO) {
            val result = vLTrickPlayAPI?.getM3u8ImageList(url)
            when (result) {
                is NetworkResult.Success<*> -> {
                    Log.d("TrickPlayImageData", "parseM3u8ImageListData getMpdData  ${result.data.size}")

                    val currentPosition = withContext(Dispatchers.Main) {
                        resolveCurrentPosition(
                            result,
                            this@VLPlayer
                        )
                    }

                    // Copied before mapping so the shared list is read as a snapshot. Calling add
                    // inside the filter both records each URI and decides whether it is kept, so
                    // URIs already preloaded are skipped on later calls.
                    val uris = VLPlaybackControlView.trickPlayImageList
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
                is NetworkResult.ApiError<*> -> Log.e(
                    "TrickPlayImageData",
                    "parseM3u8ImageListData onErrorResponse :- ${result.error?.errorMessage}"
                )
                is NetworkResult.Failure<*> -> {
                    Log.e(
                        "TrickPlayImageData",
                        "parseM3u8ImageListData onFailure :- ${result.exception?.message}"
                    )
                    result.exception?.printStackTrace()
                }
                // Null when vLTrickPlayAPI is not set.
                null -> Log.e(
                    "TrickPlayImageData",
                    "API returned null result unexpectedly."
                )
            }

        }

    }

}

package com.vl.talrebex.playersdk.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioManager
import android.net.Uri
import android.text.SpannableString
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerFullScreenListener
import com.vl.talrebex.playersdk.events.VLPlayerPlayListEventListener
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.harmonic.AdTrackingManager
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.beacon.BeaconBuffer
import com.vl.talrebex.playersdk.module.data.beacon.BeaconPing
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.provider.ChromeCastFeature
import com.vl.talrebex.playersdk.sse.PlayerSSEHandler
import com.vl.talrebex.playersdk.utils.AdUiUpdater
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import kotlin.Pair
import kotlinx.coroutines.Job
import java.util.concurrent.Executors

class VLPlayer @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {

    private var mediaTitle: String? = null

    // Localized titles
    private var localisedTitles: Map<String, String> = mapOf()

    @JvmField
    var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null
    private var listener: Any? = null
    private var vlPlayerFullScreenListener: VLPlayerFullScreenListener? = null

    @JvmField
    var playerView: VLPlayerView? = null
    private var backButton: ImageView? = null
    private var onUpdatedVideo: Video? = null
    private var enablePinchZoom = false
    private var fullscreenButton: AppCompatImageButton? = null
    private var playerEvents: VLPlayerEvent? = null
    private var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var player: ExoPlayer? = null
    private var enableAdTag: Boolean = false
    private var isRelease = false
    private var adTag: String? = null
    private var audioManager: AudioManager? = null
    private var _showId: String? = null
    private var _showTitle: String? = null
    private var _seasonNumber: Int = 0
    private var _episodeNumber: Int = 0
    private var _episodeTitle: String? = null

    private var playerViewIVS: IVSVLPlayer? = null
    @JvmField
    var isDRMEnabled = false
    private val job = Job()
    private var container: FrameLayout? = null
    private var linearChannelParams: LinearChannelParams? = null
    private var autoPlayOverlayContainer: FrameLayout? = null
    private var videoIdPlayList: MutableList<String> = mutableListOf()
    private var setSSAIDisabledForEntitlement: Boolean? = null

    private var appVersion: String? = null

    private var isPlayerDestroyed = false

    lateinit var adTrackingManager: AdTrackingManager
    private var beaconMessageThread: BeaconPing? = null
    private var beaconBufferingThread: BeaconBuffer? = null

    private var mContext: Context? = null

    /**
     * These flags belong to the companion, so they are shared by every VLPlayer instance.
     */
    companion object {
        private var forcePause = false
        private var trickPlayEnable = false
    }

    fun applyThemeColor(themeColor: String?) {
        applyTimeBarColor(themeColor)
        applyBackButtonColor(themeColor)
        setTextColor(themeColor)
        setIconColor(themeColor)
    }

    fun applyBackButtonColor(color: String?) {
        // Color.parseColor throws if the string is null or is not a recognised colour.
        val themeCol = Color.parseColor(color)
        backButton?.setColorFilter(themeCol, PorterDuff.Mode.SRC_ATOP)
    }

    fun applyBackgroundColor(color: String?) {
        val themeCol = Color.parseColor(color)
        setBackgroundColor(themeCol)
    }

    fun autoPlayOverlayContainerVisibility(visibility: Int) {
        // Does nothing when there is no overlay container.
        val overlayContainer = autoPlayOverlayContainer ?: return
        overlayContainer.visibility = visibility
    }

    fun castCurrentMedia(vlPlayer: VLPlayer) {
        // The player is registered with ChromeCastFeature before the remote load, so the load acts
        // on it.
        ChromeCastFeature.setVLPlayer(vlPlayer)
        ChromeCastFeature.loadRemoteMedia(true)
    }

    /**
     * Artwork is loaded only when the audio-only metadata value is "true" (case ignored) and a
     * 16x9 image exists. Each call creates a new single-thread executor.
     */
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
        // A false flag is stored as null, not false, so this field only ever holds true or null.
        this.setSSAIDisabledForEntitlement =
            if (setSSAIDisableForEntitlement) true else null
    }

    /**
     * The checks run in order: series, then EPG, then plain Conviva. Without Conviva the bare
     * title is returned. Null fields print as "null" in the templates. Example: videoId "abc" and
     * title "Film" give "[abc] Film".
     */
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

    /**
     * These limits are written to VLUtils, not to this instance. Example: max 0 and min 500 leave
     * the max unchanged and set the min to 500.
     */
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

    /**
     * The full-screen listener falls back to context and the video-event listener falls back to
     * mContext. Beacons start again when there is no buffering thread or the ping thread is no
     * longer active.
     */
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

    /**
     * Only ids not already in the playlist are appended, and repeats within the input are dropped,
     * keeping first-seen order. Example: playlist [a] and input [b, a, b, c] give [a, b, c]. The
     * full playlist is then sent to mContext, but only if it is a VLPlayerPlayListEventListener.
     */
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

        // The end-of-play beacon is sent only on the first destroy, because isPlayerDestroyed is
        // set further down.
        if (!isPlayerDestroyed) {
            onBeaconPingEventPlayEnd()
        }

        job.cancel()
        player?.let {
            it.release()

            if (vlPlayerVideoEventListener != null) {
                (player as? a1.h_2)?.W()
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
        // Trick play needs both the shared companion flag and a valid URL. M3U8 streams are always
        // parsed. Other URLs are parsed only when DRM is enabled, and a missing runtime counts as
        // 1.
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
        // The value is stored in the companion, so it applies to all players, not just this one.
        forcePause = value
        if (value) pause()
        else play()
    }

    private fun onPinchZoomClick(player: VLPlayer, button: AppCompatImageButton, view: View) {
        // When zoomed in, the button shows the exit icon; when zoomed out, it shows the enter
        // icon.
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
        // A non-empty list from an earlier call is returned as is, without reading the track
        // selector again; only a null or empty cache is rebuilt.
        if (availableStreamingQualitiesHLS != null && (availableStreamingQualitiesHLS?.isNotEmpty()
                ?: false)
        ) {
            return availableStreamingQualitiesHLS!!
        }
        val selector = trackSelector ?: return emptyList()
        val mappedTrackInfo = selector.currentMappedTrackInfo ?: return emptyList()

        // Only video renderers are read. distinctBy keeps the first track met for each height, in
        // renderer, group and track order, and the result is then sorted tallest first. Example:
        // tracks 720, 1080, 720 give 1080p, 720p.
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
                        HLSStreamingQuality(format.height, SpannableString(label), label, groupIndex, trackIndex, format)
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

        // "Auto" always sits at index 0 with height 0. Its text comes from the "AutoHlsResolution"
        // localised title when present.
        qualities.add(
            0, HLSStreamingQuality(0, ss, "Auto")
        )
        availableStreamingQualitiesHLS = qualities

        return qualities
    }

    fun getAdCuePoints(): List<Pair<Int, Int>?> {
        return AdUiUpdater.adCuePoints
    }

    fun getAdCuePointsCount(): List<String?> {
        return AdUiUpdater.adCuePointsCount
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
}

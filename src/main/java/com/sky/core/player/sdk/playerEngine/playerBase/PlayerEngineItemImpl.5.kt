package com.sky.core.player.sdk.playerEngine.playerBase

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.accessibility.CaptioningManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.comcast.helio.api.HelioVideoViewProvider
import com.comcast.helio.api.player.BasePlayerComponentFactory
import com.comcast.helio.drm.DrmConfig
import com.comcast.helio.drm.KeySystem
import com.comcast.helio.hacks.Hacks
import com.comcast.helio.offline.OfflineLicense
import com.comcast.helio.offline.OfflineLicenseManager
import com.comcast.helio.player.media.Media
import com.comcast.helio.source.offline.OfflineMedia
import com.comcast.helio.subscription.AdBreakCompleteEvent
import com.comcast.helio.subscription.AdBreakExitedEvent
import com.comcast.helio.subscription.AdBreakMissedEvent
import com.comcast.helio.subscription.HelioEventTime
import com.sky.core.player.sdk.common.BufferingStrategy
import com.sky.core.player.sdk.common.DeviceCapabilityOverrideChecker
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.debug.DeviceHealthCollector
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.exception.DrmError
import com.sky.core.player.sdk.networkStats.NetworkStats
import com.sky.core.player.sdk.playerEngine.playerBase.seek.SeekController
import com.sky.core.player.sdk.prefetch.PrefetchedItemImpl
import com.sky.core.player.sdk.thumbnails.ThumbnailManager
import com.sky.core.player.sdk.time.toStringDateTime
import com.sky.core.player.sdk.ui.VideoPlayerView
import com.sky.core.player.sdk.util.BuildPropProvider
import com.sky.core.player.sdk.util.Capabilities
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

abstract class PlayerEngineItemImpl(
    private val videoPlayerView: VideoPlayerView,
    private val capabilities: Capabilities,
    internal val kodein: DI
) : AbstractPlayerEngineItem(), DataCollector<PlaybackData>, PlaybackErrorInducer{

    private val buildPropProvider: BuildPropProvider by kodein.instance()

    private val tag = javaClass.simpleName

    private var playoutResponse: PlayoutResponse? = null

    private fun createHelioVideoViewProvider(): HelioVideoViewProvider? {
        val hasLicenseProtectedContent = isLicenseProtected()
        val requestPlayerAnimation = sessionOptions.requestPlayerAnimation

        // Set only for live assets on Fire TV devices or high-end hardware.
        val isLiveOnCapableDevice =
            PlaybackType.isLive(playoutResponse?.assetType)
                    && (Hacks.isAmazonFireTVDevice(videoPlayerView.context) || capabilities.hardware.isHardwareHighEnd)
        return videoPlayerView.createHelioVideoViewProvider(
            hasLicenseProtectedContent,
            requestPlayerAnimation,
            isLiveOnCapableDevice
        )
    }

    /**
     * Does nothing when no offline license is stored for the URL. A valid license is broadcast
     * locally, kept for the DRM config and applied to listeners' decoding mode. Any other license
     * aborts loading with DrmError.
     */
    private fun checkOfflineLicenseBeforePlayback(url: String) {
        val offlineLicense = offlineLicenseManager.obtain(url)
        if (offlineLicense != null) {
            if (offlineLicense.isValid) {
                val intent = Intent("com.sky.core.player.sdk.downloads.actions.OFFLINE_PLAYBACK").apply {
                    putExtra("offline_license", offlineLicense)
                }
                LocalBroadcastManager.getInstance(videoPlayerView.context).sendBroadcast(intent)

                this.offlineLicense = offlineLicense
                forEachListener { listener ->
                    listener.setForceSoftwareDecoding(isForceSoftwareBackedDrmKeyDecoding())
                }
            } else {
                // -1 marks an unset bound and is logged as "NOT SPECIFIED" instead of a date.
                val validFrom =
                    if (offlineLicense.validFromMillis == -1L) "NOT SPECIFIED"
                    else offlineLicense.validFromMillis.toStringDateTime()
                val expiresOn =
                    if (offlineLicense.expiresOnMillis == -1L) "NOT SPECIFIED"
                    else offlineLicense.expiresOnMillis.toStringDateTime()
                val reason =
                    "Drm license is not currently valid or it has expired (valid from " +
                            "$validFrom; expires on $expiresOn)"
                CvLog.e(tag) { reason }
                throw DrmError(reason)
            }
        }
    }

    /**
     * The flag is cleared first so that events queued through delayEventIfAdStillInProgress stop
     * waiting. The seek is handled even when the break id maps to no known break.
     */
    private fun handleAdBreakCompleteEvent(adBreakCompleteEvent: AdBreakCompleteEvent) {
        isAdCurrentlyPlaying = false
        fireAdHocListeners(adBreakCompleteEvent)
        reportTrackChangedEvent()
        val mappedAdBreak = obtainMappedAdBreak(adBreakCompleteEvent.adBreakId)
        mappedAdBreak?.let {
            forEachListener { listener -> listener.onAdBreakEnded(it) }
        }
        handleSeekAfterAdBreak(mappedAdBreak)
    }

    private fun handleAdBreakExitedEvent(adBreakExitedEvent: AdBreakExitedEvent) {
        isAdCurrentlyPlaying = false
        fireAdHocListeners(adBreakExitedEvent)
        handleMissedOrExitedAdBreak(
            adBreakExitedEvent.adBreakId,
            action = { listener, adBreak, _ -> listener.onAdBreakExited(adBreak, adBreakExitedEvent) }
        )
        // Exited breaks also go through the complete path, so listeners get onAdBreakExited first
        // and onAdBreakEnded after.
        handleAdBreakCompleteEvent(AdBreakCompleteEvent(adBreakExitedEvent.adBreakId))
    }

    private val mediaFactory: MediaFactory by kodein.instance()

    /**
     * CDN fallback is allowed only while playback has not yet started inside the main asset.
     */
    private fun canFetchNextAvailableCdn() = mediaFactory.hasAvailableCdns() && !startedPlaybackWithinMainAsset

    private fun currentExoAudioTrackMetaData(): List<*> {
        return PlayerEngineTrackUtils.getExoAudioTrackMetaData(player, capabilities)
    }

    /**
     * Waits one tick interval at most, and only if an ad is playing when the coroutine starts.
     * After that, func always runs, whatever the ad state.
     */
    private fun delayEventIfAdStillInProgress(func: () -> Unit) =
        mainThreadCoroutineScope.launch {
            if (isAdCurrentlyPlaying) {
                delay(sessionOptions.tickIntervalFrequency)
            }
            func()
        }

    private val deviceCapabilityChecker: DeviceCapabilityOverrideChecker by kodein.instance()

    private val deviceHealthCollector: DeviceHealthCollector by kodein.instance()

    private fun getDrmConfiguration(drmType: DrmType): DrmConfig {
        return when (drmType) {
            DrmType.Widevine -> {
                DrmConfig(
                    keySystem = KeySystem.Widevine,
                    licenseUrl = playoutResponse?.protection?.licenceAcquisitionUrl ?: "",
                    offlineLicense = offlineLicense?.data,
                    forceSoftwareBackedDrmKeyDecoding = isForceSoftwareBackedDrmKeyDecoding()
                )
            }
            DrmType.PlayReady -> {
                DrmConfig(
                    keySystem = KeySystem.PlayReady,
                    licenseUrl = playoutResponse?.protection?.licenceAcquisitionUrl ?: "",
                    customData = kodein.direct.instance<String>(tag = "DRM_DEVICE_ID").let { deviceId ->
                        if (deviceId.isNotEmpty()) "01$deviceId"
                        else null
                    }?.let { customData -> hashMapOf("PRCustomData" to customData) } ?: hashMapOf()
                )
            }
            else -> {
                TODO()
            }
        }
    }


    /**
     * Rounds the presentation time up to two decimals. For example, 12.341 s becomes 12.35 and
     * 12.3 s becomes 12.30.
     */
    @OptIn(ExperimentalTime::class)
    private fun getPresentationTimeInSeconds(eventTime: HelioEventTime): BigDecimal {
        val presentationTime = eventTime
            .toPresentationTimeInMillis()
            .toDouble(DurationUnit.SECONDS)
        return BigDecimal(presentationTime)
            .setScale(2, RoundingMode.CEILING)
    }

    /**
     * Returns null when no thumbnail manager has been set.
     */
    override suspend fun getThumbnailFor(position: Long): Bitmap? {
        return thumbnailManager?.getThumbnailFor(
            position,
            getCurrentSeekableTimeRange().duration(),
        )
    }

    protected var isAdCurrentlyPlaying: Boolean = false

    private val videoQualitySelector: MaximumVideoQualitySelector by kodein.instance()

    /**
     * An explicit strategy always wins. When none is set, live assets get 0 and everything else
     * gets 1.
     */
    private fun getBufferingStrategy(sessionOptions:SessionOptions): Int {
        val returnValue = when (sessionOptions.bufferingStrategy) {
            BufferingStrategy.Disabled -> {
                false
            }
            BufferingStrategy.Enabled -> {
                true
            }
            null -> {
                when {
                    PlaybackType.isLive(playoutResponse?.assetType) -> {
                        false
                    }
                    else -> {
                        true
                    }
                }
            }
        }

        return if (returnValue) 1 else 0
    }

    private val captioningManager: CaptioningManager by kodein.instance()

    private val networkStats: NetworkStats by kodein.instance()

    private val seekController: SeekController by kodein.instance()

    private var offlineLicense: OfflineLicense? = null

    private val offlineLicenseManager: OfflineLicenseManager by kodein.instance()

    private var startedPlaybackWithinMainAsset: Boolean = false

    private var thumbnailManager: ThumbnailManager? = null

    override suspend fun collect(): PlaybackData {
        return PlaybackData(lastKnownPlayhead)
    }

    /**
     * Picks the available video track whose bitrate is closest to the new cap, above or below it.
     * For example, with tracks at 1, 3 and 6 Mbps and a 4 Mbps cap, the 3 Mbps track is chosen.
     * With no player or no tracks, nothing happens.
     */
    private fun clearBuffer(nextMaximumBitrateBps: Int) {
        val currentPlayer = player ?: return
        val lowestVideoTrackToClear = currentPlayer.trackProvider.availableVideoTracks.minByOrNull {
            abs(nextMaximumBitrateBps.toDouble() - it.bitrate)
        } ?: return

        currentPlayer.trackProvider.currentVideoTrack?.let { currentTrack ->
            if (currentTrack.bitrate > lowestVideoTrackToClear.bitrate) {
                currentPlayer.selectTrack(lowestVideoTrackToClear)
                // The clear runs 50 ms after the selection, on the main looper. It re-reads
                // `player` so that a player released in the meantime is skipped.
                mainHandler.postDelayed({
                    player?.clearTrack(lowestVideoTrackToClear)
                }, 50)
            }
        }
    }
    /**
     * Bound to the main looper, so delayed player calls run on the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private fun currentExoTextTrackMetaData(): List<*> {
        return PlayerEngineTrackUtils.getExoTextTrackMetaData(
            player,
            sessionOptions.preferredSubtitleFormatType
        )
    }

    private fun createMedia(playoutResponse: PlayoutResponse, loadParams: PlayerEngineLoadParams) {
        // A null prefetched item passes through this cast. A non-null item of another type throws
        // ClassCastException.
        val prefetchedItem = loadParams.prefetchedItem as PrefetchedItemImpl?

        val media = prefetchedItem?.let {
            CvLog.d(tag) { "Creating media from the prefetch cache" }
            prefetchBitrateSelector = kodein.direct.instance<PrefetchBitrateSelector>()
            mediaFactory.fromPrefetchCache(playerComponentFactory, playoutResponse, it.contentUrl)
        } ?: run {
            CvLog.d(tag) { "Creating media from the playout response" }
            mediaFactory.fromPlayoutResponse(
                playerComponentFactory,
                playoutResponse,
                loadParams.urlTransformer
            )
        }

        // The media is stored before the offline check, so it stays set even when that check
        // throws.
        this.media = media
        if (media is OfflineMedia) {
            checkOfflineLicenseBeforePlayback(playoutResponse.session.streamUrl)
        }
    }

    private var prefetchBitrateSelector: PrefetchBitrateSelector? = null

    private lateinit var playerComponentFactory: BasePlayerComponentFactory

    private var media: Media? = null

    private fun handleAdBreakMissedEvent(adBreakMissedEvent: AdBreakMissedEvent) {
        isAdCurrentlyPlaying = false
        fireAdHocListeners(adBreakMissedEvent)
        handleMissedOrExitedAdBreak(
            adBreakMissedEvent.adBreakId,
            action = { listener, adBreak, _ -> listener.onAdBreakMissed(adBreak, adBreakMissedEvent) }
        )
        // Missed breaks also go through the complete path, so listeners get onAdBreakMissed first
        // and onAdBreakEnded after.
        handleAdBreakCompleteEvent(AdBreakCompleteEvent(adBreakMissedEvent.adBreakId))
    }
}

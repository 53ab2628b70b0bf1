package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.ads.AlternateContentStrategy
import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.api.HelioVideoEngineBuilder
import com.comcast.helio.api.player.BasePlayerComponentFactory
import com.comcast.helio.api.player.PlayerSettings
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.subscription.Event
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.seamless.ExoVideoQualitySelector
import com.sky.core.player.sdk.common.DeviceCapabilityType
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.shared.StitchedUtils
import com.sky.core.player.sdk.thumbnails.ThumbnailManager
import com.sky.core.player.sdk.util.Capabilities
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.ReceiveChannel
import okhttp3.OkHttpClient
import org.kodein.di.direct
import org.kodein.di.instanceOrNull

abstract class PlayerEngineItemImpl(
    private val capabilities: Capabilities,
    private val playerComponentFactoryCreator: PlayerComponentFactoryCreator
) : AbstractPlayerEngineItem(), DataCollector<PlaybackData>, PlaybackErrorInducer {

    private val tag = javaClass.simpleName

    private lateinit var tickerChannel: ReceiveChannel<Unit>
    private lateinit var playerComponentFactory: BasePlayerComponentFactory
    private lateinit var playerEngineLoadParams: PlayerEngineLoadParams
    private var videoEngineBuilder: HelioVideoEngineBuilder

    private var playoutResponse: PlayoutResponse? = null
    protected var player: HelioVideoEngine? = null
    private var dashManifestPatcher: DashManifestPatcher? = null
    private var thumbnailManager: ThumbnailManager? = null


    private var prefetchBitrateSelector: PrefetchBitrateSelector? = null
    private var bitrate: PlayerEngineItemImpl.Bitrate? = null
    private var isPlayerReleased = false


    override fun start(options: SessionOptions) {
        // Stored first because getSessionOptions() is read throughout the rest of this method.
        setSessionOptions(sessionOptions = options)

        // Throws IllegalArgumentException when no playout response was stored before start, so
        // nothing below runs without one.
        val playoutResponse = requireNotNull(playoutResponse)

        // set the stall threshold
        stallChecker.setStallThresholdMs(options.stallThresholdInMilliseconds)
        // tick interval, how often the stall checker checks for playback progress
        stallChecker.setTickInterval(options.tickIntervalFrequency.milliseconds)

        // The same patcher instance is kept on this item and passed into PlayerSettings, so both
        // refer to one object.
        val manifestPatcherStrategy = createDashManifestPatcherStrategy(playoutResponse)

        dashManifestPatcher = manifestPatcherStrategy
        this.forEachListener {
            it.setForceSoftwareDecoding(isForceSoftwareBackedDrmKeyDecoding())
        }

        videoEngineBuilder /* apply generic settings  */.run {
            // Each later step copies the settings only when its option is non-null; otherwise the
            // settings pass through unchanged.
            val playerSettings = PlayerSettings(
                playerBufferSetting = PlayerSettingOptions.getInitialBufferSetting(
                    sessionOptions = getSessionOptions(),
                    assetType = playoutResponse.assetType
                ),
                bufferingStrategy = getBufferingStrategy(options = options),
                startBitrate = options.startingBitRate,
                bandwidthFraction = getSessionOptions().adaptiveTrackSelectionBandwidthFraction,
                dryRun = getDeviceCapabilityChecker().hasCapability(DeviceCapabilityType.TUNNELING, buildPropProvider),
                supportsEAC3 = capabilities.isEac3CapableAndAllowed,
                supports60fps = capabilities.is60fpsAllowed,
                client = kodein.direct.instanceOrNull<OkHttpClient>(),
                stallThresholdMs = options.stallThresholdInMilliseconds,
                multiplier = options.bufferMultiplier,
                patcher = manifestPatcherStrategy,
                isHideEventStreams = options.hideEventStreams,
                is4k60fpsOutOfMemoryWorkaroundActive = options.apply4k60fpsOutOfMemoryTracksWorkaround,
                disableAdStallResiliency = getSessionOptions().disableAdStallResiliency,
                filterUnsupportedLanguagesTextTracks = options.filterUnsupportedLanguagesTextTracks,
                bitrateSelector = prefetchBitrateSelector,
                disableFullNetworkSpeedCheck = getSessionOptions().disableFullNetworkSpeedCheck,
                preferredSubtitleFormatType = getSessionOptions().preferredSubtitleFormatType.toHelioTextTrackFormatType(),
                latencyNetworkSamples = networkStats.latencySamples,
                bandwidthSamples = networkStats.bandwidthSamples.toExoBandwidthSamples(),
                videoQualitySelector = videoQualitySelector as? ExoVideoQualitySelector,
                vodPlaybackSpeedConfiguration = PlayerSettingOptions.getVodPlaybackSpeedConfiguration(sessionOptions = getSessionOptions()),
                useCachedAllocator = PlayerSettingOptions.useCachedAllocator(sessionOptions = getSessionOptions()),
                requestTimeOutInMilliSeconds = getSessionOptions().requestTimeOutInMilliSeconds
            ).let { config ->
                // Apply minimum buffer for stream playback if configured
                getSessionOptions().minimumBufferDuringStreamPlayback?.let { minBufferMs ->
                    config.copy(minBufferDuringStreamPlaybackMs = minBufferMs.toInt())
                } ?: config
            }.let { config ->
                // Apply minimum duration for quality increase if configured
                options.minDurationForQualityIncreaseMs?.let { durationMs ->
                    config.copy(minDurationForQualityIncreaseMs = durationMs)
                } ?: config
            }.let { config ->
                // Apply maximum duration for quality decrease if configured
                options.maxDurationForQualityDecreaseMs?.let { durationMs ->
                    config.copy(maxDurationForQualityDecreaseMs = durationMs)
                } ?: config
            }.let { config ->
                // Apply minimum duration to retain after discard if configured
                options.minDurationToRetainAfterDiscardMs?.let { durationMs ->
                    config.copy(minDurationToRetainAfterDiscardMs = durationMs)
                } ?: config
            }

            playerComponentFactory = playerComponentFactoryCreator.createPlayerComponentFactory(
                sessionOptions = getSessionOptions(),
                playerSettings = playerSettings
            )
            // Called on videoEngineBuilder, the receiver of run, so the factory is attached before
            // media and DRM are configured.
            setPlayerComponentFactory(playerComponentFactory = playerComponentFactory)
        }

        createMedia(
            response = playoutResponse,
            loadParams = playerEngineLoadParams
        )

        videoEngineBuilder.setHelioLivePrerollSetUpData(helioLivePrerollSetUpData = setUpLivePrerollAdBreaks())

        // A DRM config is only set for protected content; with DrmType.None the builder gets none.
        playoutResponse.protection.type.takeIf { it != DrmType.None }?.let {
            videoEngineBuilder.setDrmConfig(drmConfig = getDrmConfiguration(drmType = it))
        }

        videoEngineBuilder.setShouldAutoPlay(getSessionOptions().autoPlay)

        // Without a start position, playback starts at zero
        val startPositionInMilliseconds = getSessionOptions().startPositionInMilliseconds ?: 0L
        // The engine resumes on the stitched timeline, which includes the CSAI ad breaks, while
        // the last known playhead keeps the main-content value.
        val stitchedStartPositionInMilliseconds = StitchedUtils.convertMainContentToStitchedPositionInMillis(
            mainContentPositionInMillis = startPositionInMilliseconds,
            adBreaks = csaiAdBreakManager.obtainAdBreaks()
        )

        setPositionResumedOnStartMs(positionResumedOnStartMs = stitchedStartPositionInMilliseconds)
        videoEngineBuilder.setResumePositionMs(resumePositionMs = stitchedStartPositionInMilliseconds)
        // Main-content position, not the stitched one passed to the builder above.
        setLastKnownPlayhead(newPlayhead = startPositionInMilliseconds)

        // Events are bound only after the builder is fully configured, and play() comes last.
        bindEvents(videoEngineBuilder)
        addAdvertProvider()

        play()
    }

    override fun updateSeekQueueAndSeek(seekQueue: List<PlayerEvent.OnSeek>) {
        when (lastKnownPlayState) {
            // Seeks while loading are dropped, and this queue is not kept for later.
            PlayerState.LOADING -> {
                // not ready to accept OnSeek events
            }

            else -> seekController.updateSeekQueueAndExecute(seekQueue) { mainContentPositionInMillis, exact ->
                seek(mainContentPositionInMillis = mainContentPositionInMillis, exact = exact)
            }
        }
    }

    /**
     * Stops playback
     */
    open fun stop() {
        // After release, stop returns at once, so repeated calls do nothing.
        if (isPlayerReleased) {
            return
        }

        // tickerChannel is lateinit; reaching this before it is assigned throws
        // UninitializedPropertyAccessException.
        tickerChannel.cancel()
        thumbnailManager?.destroy()
        deviceHealthCollector.stop()
        // A failure in the underlying stop is reported as a non-fatal "IPE" error instead of being
        // rethrown.
        try {
            player?.stop()
        } catch (ex: Exception) {
            CvLog.e(
                tag,
                ex
            ) { "Underlying player threw an Exception trying to execute Player's Stop." }
            // Falls back to a fixed message when the exception has no message.
            notifyError(
                message = ex.message ?: "Underlying player threw an NPE, trying to execute Player's Stop.",
                isFatal = false,
                errorCode = "IPE",
                cause = ex
            )
        } finally {
            // Runs even if stop or the error reporting throws, so triggers are always cleared.
            playheadTriggerController.clearAllTriggers()
        }
    }

    override fun tag(): String = this.tag

    /**
     * Supplies no alternate content and reports AlternateContentStrategy.NONE.
     */
    inner class NoOpAsyncAdProvider : AsyncAltContentProvider {

        override suspend fun getAltContent(): List<AltContent> {
            return emptyList()
        }

        override fun getSupportedType(): AlternateContentStrategy {
            return AlternateContentStrategy.NONE
        }
    }

    /**
     * Holds the latest audio and video bitrates; both start at 0.
     */
    class Bitrate(
        private var audio: Int = 0,
        private var video: Int = 0
    ) {

        /**
         * Sum of both tracks, e.g. audio 128000 plus video 2000000 gives 2128000.
         */
        val combined: Int get() = audio + video

        /**
         * True only for video and audio tracks.
         */
        fun isNotifiableType(@C.TrackType trackType: Int): Boolean {
            return trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_AUDIO
        }

        fun setByTrackType(@C.TrackType trackType: Int, bitrate: Int) {
            // Other track types are ignored and leave both values unchanged.
            when (trackType) {
                C.TRACK_TYPE_AUDIO -> audio = bitrate

                C.TRACK_TYPE_VIDEO -> video = bitrate
            }
        }

        /**
         * Equal when both audio and video match, whatever the instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bitrate) return false

            if (audio != other.audio) return false
            if (video != other.video) return false

            return true
        }

        /**
         * Built from the current values, so the hash changes whenever setByTrackType changes them.
         */
        override fun hashCode(): Int {
            var result = audio
            result = 31 * result + video
            return result
        }

        override fun toString(): String {
            return "Bitrate(audio=$audio, video=$video)"
        }
    }

    companion object

    /**
     * Pairs an event class with the action to run for events of that class.
     */
    class AdHocHandler<T : Event>(val eventClass: KClass<T>, val action: (T) -> Unit) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdHocHandler<*>) return false

            if (eventClass != other.eventClass) return false
            // Compares the action objects, so a separately created lambda with the same body does
            // not match; the same instance must be reused to find an equal handler.
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = eventClass.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdHocHandler(eventClass=$eventClass, action=$action)"
        }
    }

}

package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.ads.AsyncAltContentProvider
import com.comcast.helio.api.HelioVideoEngine
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.subscription.Event
import com.comcast.helio.subscription.HelioEventTime
import com.google.android.exoplayer2.upstream.BandwidthSample
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.cvLogger.CvLogPriority
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.debug.DebugVideoView
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.networkStats.NetworkStatsInterceptor
import com.sky.core.player.sdk.playerEngine.playerBase.adbreakmanager.CSAIAdBreakManager
import com.sky.core.player.sdk.playerEngine.playerBase.stallchecker.DualMethodStallChecker
import com.sky.core.player.sdk.shared.StitchedAdvert
import com.sky.core.player.sdk.subtitles.SubtitleAppearance
import com.sky.core.player.sdk.thumbnails.ThumbnailManager
import com.sky.core.player.sdk.time.Clock
import com.sky.core.player.sdk.time.SeekableTimeRange
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ReceiveChannel
import org.kodein.di.DI
import org.kodein.di.instance

abstract class PlayerEngineItemImpl(
    val configuration: Configuration,
    internal val kodein: DI
) : AbstractPlayerEngineItem(), DataCollector<PlaybackData>,
    PlaybackErrorInducer {

    var debugVideoView: DebugVideoView? = null
        private set

    private val tag = javaClass.simpleName

    protected val csaiAdBreakManager: CSAIAdBreakManager by kodein.instance()

    protected val clock: Clock by kodein.instance()

    protected var enableCSAI = false
        private set

    var currentSeekableTimeRange: SeekableTimeRange? = null
        private set

    private var player: HelioVideoEngine? = null

    private var stallType: DualMethodStallChecker.StallType? = null

    protected var asyncAltContentProvider: AsyncAltContentProvider? = null
        private set
    private var thumbnailManager: ThumbnailManager? = null

    private var isPlayerReleased: Boolean = false

    // ticker channel to emit ticker events onto
    private lateinit var tickerChannel: ReceiveChannel<Unit>

    private val adHocListeners = mutableListOf<AdHocHandler<Event>>()

    private fun skipAdvert(stitchedAdvert: StitchedAdvert) {
        val ad = stitchedAdvert.ad
        val adId = ad.identifier
        val adBreak = stitchedAdvert.adBreak
        val adsInBreak = adBreak.ads
        adBreak.ads.forEachIndexed { index, adItem ->
            if (adItem.identifier == adId) {
                val positionMs = adBreak.startTime
                val adItemAndPreviousDuration =
                    if (index == adsInBreak.lastIndex) {
                        CvLog.v(tag = tag, msg = { "Skipping the last ad of the ad break" })
                        forEachListener { it.onAdBreakEnded(adBreak) }
                        adBreak.totalDuration
                    } else {
                        CvLog.v(tag = tag, msg = { "Skipping an ad within the ad break" })
                        adsInBreak.take(index + 1).sumOf { it.duration }
                    }

                // seek to the end of the skipped ad
                val endTime = positionMs + adItemAndPreviousDuration

                mainThreadCoroutineScope.launch {
                    setLastKnownPlayState(PlayerState.SEEKING)
                    seekController.skipAdSeek(
                        getPlayer(),
                        endTime,
                        { forEachListener { it.onAdSkipped(adItem, adBreak) } }
                    )
                    notifyError(
                        "ASC",
                        ("Ad skipped due to a stall detection".appendStallCheckType()),
                        false
                    )
                }
            }
        }
    }

    private fun startTicker() {
        maybeCreateTicker()

        asyncCoroutineScope.launch {
            for (event in tickerChannel) {
                runTicker()
            }
        }
    }

    override fun clear() {
        disposeView()
    }

    override fun addListener(listener: PlayerEngineItemListener) {
        if (eventConsumer.contains(listener)) return
        eventConsumer.add(listener)
    }

    private fun List<NetworkStatsInterceptor.BandwidthSample>.toExoBandwidthSamples(): List<BandwidthSample> {
        return map {
            BandwidthSample(
                it.bytesTransferred,
                it.elapsedMs
            )
        }
    }

    private fun HelioEventTime.toPresentationTimeInMillis(): Duration {
        return (eventPlaybackPositionMs +
                currentSeekableTimeRange!!.start -
                60000L).toDuration(DurationUnit.MILLISECONDS)
    }

    private fun tryOtherCdnOrRaiseError(exception: Exception) {
        if (canFetchNextAvailableCdn()) {
            handleCdnSwitching(exception = exception)
        } else {
            notifyPlayerFatalError(
                exception = exception,
                stopImmediately = stateHistory.hasEnteredPlayingState() || !mediaFactory.hasAvailableCdns()
            )
        }
    }

    private fun warmThumbnailCache() {
        val thumbnailConfiguration = sessionOptions.thumbnailConfiguration ?: return
        val exoPlayer = getPlayer() ?: return
        val thumbnailManager = thumbnailManager ?: return
        val hasThumbnails = thumbnailManager.thumbnailData.isNotEmpty()
        if (!hasThumbnails) return

        forEachListener { it.onThumbnailCacheWarming() }

        asyncCoroutineScope.launch {
            val durationForCacheMs = withContext(mainThreadCoroutineScope.coroutineContext) {
                exoPlayer.duration
            }
            thumbnailManager.warmCache(durationForCacheMs)
            if (thumbnailConfiguration.warmCache) {
                mainThreadCoroutineScope.launch {
                    forEachListener { it.onThumbnailCacheWarmed() }
                }
            }
        }
    }

    override fun availableSubtitles(): List<TextTrackMetaData> {
        return currentExoTextTrackMetaData()
            .filterNot { it.forced }
            .map {
                TextTrackMetaData(
                    it.id,
                    it.name,
                    it.language,
                    it.isSelected
                )
            }
    }

    override fun enableSubtitles(appearance: SubtitleAppearance) {
        setSubtitleAppearance(appearance)
        getPlayer()?.disableSubtitles(false)
    }

    override fun disableSubtitles() {
        getPlayer()?.setPreferredTextLanguage(null)
        availableSubtitles()
            .firstOrNull { it.isSelected }
            ?.let {
                val exoTrackData = getPlayer()?.trackProvider
                    ?.availableTextTracks
                    ?.getOrNull(it.id)
                if (exoTrackData != null) {
                    getPlayer()?.clearTrack(exoTrackData)
                }
            }
    }

    override fun disposeView() {
        if (isPlayerReleased) return

        CvLog.d(tag = tag, msg = { "${javaClass.simpleName}-${this.hashCode()} disposeView()" })

        stop()
        unregisterToFullScreenEvent()
        hideDebugVideoView()
        getPlayer()?.let {
            setPlayerReleased(true)
            it.release()
        }
    }

    protected fun String.appendStallCheckType(): String {
        return when (stallType) {
            DualMethodStallChecker.StallType.PLAYBACK_POSITION_STUCK -> "$this - Playback Position Stuck"
            DualMethodStallChecker.StallType.PLAYBACK_POSITION_TOO_FAST_FOR_FPS -> "$this - Playback Position Stuck Faster Than FPS"
            DualMethodStallChecker.StallType.FPS_DROP_TO_0 -> "$this - 0 FPS"
            null -> this
        }
    }

    protected abstract fun calcSeekableTimeRangeAndReportIfNew()

    protected abstract fun canCheckPlayerIsStalled(): Boolean

    protected fun fireAdHocListeners(event: Event, log: Boolean = true, priority: CvLogPriority = CvLog.verbose) {
        if (log) {
            CvLog.println(priority, tag, msg = { "fireAdHocListeners: $event" })
        }

        val triggers = adHocListeners.filter { event::class == it.eventClass }
        triggers.forEach {
            val result = it.action.invoke(event)
            if (result == true) {
                adHocListeners.remove(it)
            }
        }
    }

    protected abstract fun createDashManifestPatcherStrategy(response: PlayoutResponse): DashManifestPatcher

    protected abstract fun createCSAIAdvertProvider(): AsyncAltContentProvider

    protected abstract fun getAdBreaksForSeek(): List<AdBreakData>

    override fun attemptLivePrerollRecovery() {
    }

    override val liveSeekableStartAdjustment: Long
        get() = 60000L
}

package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.api.player.BasePlayerComponentFactory
import com.comcast.helio.player.media.Media
import com.comcast.helio.source.dash.patch.DashManifestPatcher
import com.comcast.helio.subscription.AdBreakStartedEvent
import com.comcast.helio.subscription.AdInsertionFailureEvent
import com.comcast.helio.subscription.AdStartedEvent
import com.comcast.helio.subscription.AdaptiveTrackSelectionInfoEvent
import com.comcast.helio.subscription.AudioCapabilitiesChangedEvent
import com.comcast.helio.subscription.BitrateChangedEvent
import com.comcast.helio.subscription.BufferingEvent
import com.comcast.helio.subscription.DroppedFramesEvent
import com.comcast.helio.subscription.LoadErrorEvent
import com.comcast.helio.subscription.ManifestDownloadEvent
import com.comcast.helio.subscription.ManifestParseEvent
import com.comcast.helio.subscription.MetaDataEvent
import com.comcast.helio.subscription.PlaybackSpeedChangedEvent
import com.comcast.helio.subscription.PlayerErrorEvent
import com.comcast.helio.subscription.VideoFramesPerSecondChangedEvent
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.cvLogger.CvLogPriority
import com.sky.core.player.sdk.data.AdaptiveTrackSelectionInfo
import com.sky.core.player.sdk.data.AdaptiveTrackSelectionReason
import com.sky.core.player.sdk.debug.stats.DataCollector
import com.sky.core.player.sdk.debug.stats.PlaybackData
import com.sky.core.player.sdk.sessionController.InternalPlaybackEventListener
import com.sky.core.player.sdk.trigger.PlayheadTrigger
import com.sky.core.player.sdk.trigger.PlayheadTriggerFactory
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import java.io.IOException

abstract class PlayerEngineItemImpl : AbstractPlayerEngineItem(), PlaybackErrorInducer, DataCollector<PlaybackData> {

    private var manifestDownloadEvent: ManifestDownloadEvent? = null

    private var bitrate = Bitrate()

    private var media: Media? = null

    private lateinit var playerComponentFactory: BasePlayerComponentFactory

    private var dashManifestPatcher: DashManifestPatcher? = null

    /**
     * Whether an ad is currently playing.
     */
    internal var isAdCurrentlyPlaying: Boolean = false

    protected var playoutResponse: PlayoutResponse? = null

    private val internalPlaybackEventListener: InternalPlaybackEventListener? =  null

    companion object

    private val tag = PlayerEngineItemImpl::class.java.simpleName

    /**
     * Ad break lifecycle SDK event handlers
     */

    private fun handleAdBreakStarted(event: AdBreakStartedEvent) {
        // runBlocking holds the calling thread until lastKnownPlayheadMutex is free, so the seek
        // check and the start decision see one consistent playhead and are never interleaved with
        // another update.
        runBlocking {
            lastKnownPlayheadMutex.withLock {
                // An ad break reached while seeking backwards is dropped. No flag is set and no
                // listener is told.
                if (stateHistory.isSeekingBackwards(lastKnownPlayhead, seekController.getSeekingToInMillis())) {
                    CvLog.w(tag) { "Ignoring ad break start while seeking backwards" }
                } else {
                    // For VOD, an ad break already marked watched is not replayed. Live assets
                    // never take this branch.
                    if (PlaybackType.isVod(playoutResponse?.assetType) && csaiAdBreakManager.obtainMappedAdBreak(event.adBreakId).isWatched()) {
                        CvLog.w(tag) { "Ignoring ad break start, ad break already watched" }
                    } else {
                        // The flag is set before any listener runs, so handlers see the ad as
                        // playing. It stays true even if no mapped break is found below.
                        isAdCurrentlyPlaying = true
                        fireAdHocListeners(event)

                        // Listeners are told only when the break id maps to ad break data;
                        // otherwise only the ad-hoc listeners above fired.
                        obtainMappedAdBreak(event.adBreakId)?.let { adBreakData -> forEachListener { it.adBreakStarted(adBreakData) } }
                    }
                }
            }
        }
    }



    private fun handleAdInsertionFailureEvent(event: AdInsertionFailureEvent) {
        fireAdHocListeners(event, logPriority = CvLogPriority.ERROR)
        csaiAdBreakManager.obtainMappedAdBreak(event.adBreakId)?.also { adBreakData ->
            forEachListener {
                // The message joins the error text with the full stack trace of its exception.
                it.adInsertionFailure(
                    "${event.error.message}: ${event.error.exception.stackTraceToString()}",
                    event,
                    adBreakData
                )
            }
        }
    }

    private fun handleAdaptiveTrackSelectionChangedEvent(event: AdaptiveTrackSelectionInfoEvent) {
        AdaptiveTrackSelectionInfo(
            trackType = event.trackType,
            currentTrackIndex = event.selectedTrackIndex,
            idealTrackIndex = event.idealTrackIndex,
            cappedTrackIndex = event.cappedTrackIndex,
            bitrates = event.bitrates,
            blocklistedTracks = event.blocklistedTracks,
            allocatableBandwidth = event.allocatableBandwidth,
            allocatedBandwidth = event.allocatedBandwidth,
            selectionReason = when (event.selectionReason) {
                AdaptiveTrackSelectionInfoEvent.SelectionReason.Initial -> AdaptiveTrackSelectionReason.Initial
                AdaptiveTrackSelectionInfoEvent.SelectionReason.Adaptive ->  AdaptiveTrackSelectionReason.Adaptive
                AdaptiveTrackSelectionInfoEvent.SelectionReason.Other ->   AdaptiveTrackSelectionReason.Other
            },
            bufferedDurationMs = event.bufferedDurationMs,
            measuredBandwidth = event.measuredBandwidth,
            bandwidthFraction = event.bandwidthFraction,
            bufHealthTrendBitrateDropPercentage = event.bufHealthTrendBitrateDropPercentage,
        ).let { info ->


            internalPlaybackEventListener?.onAdaptiveTrackSelectionInfoChanged(info)
            forEachListener { it.adaptiveTrackSelectionChanged(info) }
        }
    }

    private fun handleAudioCapabiltiesChangedEvent(event: AudioCapabilitiesChangedEvent) {
        fireAdHocListeners(event)
        // Report updated audio tracks to the client.
        reportTrackChangedEvent()
    }

    private fun handleBitrateChanged(event: BitrateChangedEvent) {
        fireAdHocListeners(event, logPriority = CvLogPriority.VERBOSE)
        // Notify listeners only when the bitrate change is notifiable for its track type.
        bitrate.let { currentBitrate ->
            if (currentBitrate.isNotifiableType(event.trackType)) {
                // Only notifiable track types update the stored bitrate; other changes are neither
                // stored nor reported.
                currentBitrate.setByTrackType(event.trackType, event.bitrate)
                // Every listener gets the same Bitrate instance, which later changes keep
                // mutating.
                forEachListener { it.bitrateChanged(currentBitrate) }
            }
        }
    }

    private fun handleBuffering(event: BufferingEvent) {
        fireAdHocListeners(event, false)
        CvLog.d(tag) { "Buffering: ${event.isBuffering}" }
        CvLog.d(tag) { "Play when ready: ${event.playWhenReady}" }
        CvLog.d(tag) { "Buffering event: $event" }

        // Playback resumes only when buffering has ended and the player was meant to play.
        if (!event.isBuffering && event.playWhenReady) {
            player?.play()
        }
    }


    private fun handleCdnSwitching(exception: Exception) {
        // UNDISPATCHED runs the block on the calling thread until its first suspension, so the CDN
        // lookup starts at once instead of being queued.
        mainThreadCoroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            val tryAltCdn = mediaFactory.getMediaFromAvailableCdn(playerComponentFactory)
            if (tryAltCdn != null) {
                // Every failover step must finish before play() below, so playback restarts on the
                // new CDN's media with its manifest patcher reset to that CDN's original.
                tryAltCdn.let { (cdn, altMedia) ->
                    onStreamOpenFailover(altMedia.media as String, cdn.name, exception)
                    maybeFallbackToCSAIWithoutAdBreaks()
                    // Live preroll set-up data is cleared so the restart does not reuse preroll
                    // state from the failed CDN.
                    videoEngineBuilder.setHelioLivePrerollSetUpData(null)
                    media = altMedia
                    dashManifestPatcher?.reset(cdn.original)
                }

                play()
            } else {
                // Reached once no CDN is left; this becomes a player error and no further retry
                // happens.
                notifyError(
                    errorTitle = "CDNS",
                    errorMessage = "No more CDNs left to try.",
                    isPlayerError = true,
                    exception = exception
                )
            }
        }
    }

    private fun handleDeviceHealthEvent(deviceHealth: DeviceHealth) {
        forEachListener { it.deviceHealthChange(deviceHealth) }
    }
    private fun handleDroppedFrames(event: DroppedFramesEvent) {
        forEachListener { it.droppedFrames(event) }
    }

    private fun handleFrameRateChangedEvent(eventVideoFramesPerSecondChangedEvent: VideoFramesPerSecondChangedEvent) {
        forEachListener { it.frameRateChanged(eventVideoFramesPerSecondChangedEvent) }
    }

    private fun handleLoadErrorEvent(event: LoadErrorEvent) {
        notifyPlayerWarning(
            event.error ?: IOException("LoadError: ${event.loadEventInfo.dataSpec}"))
    }

    private fun handleMainAssetAdStarted(event: AdStartedEvent) {
        csaiAdBreakManager.obtainMappedAdBreak(event.adBreakId)?.let { adBreakData ->



            adBreakData.ads.first { ad -> event.adId == ad.identifier }.let { adData ->

                forEachListener {
                    it.mainAssetAdBreakStarted(
                        adBreakData = adBreakData,
                        status = adData,
                    )
                }
            }
        }
    }

    private fun handleManifestDownloadEvent(event: ManifestDownloadEvent) {
        manifestDownloadEvent = event
    }

    private fun handleManifestParseEvent(event: ManifestParseEvent) {
        // Total time covers parsing plus the latest stored download, e.g. 120 ms parse + 380 ms
        // download = 500 ms. With no download event seen, only parse time counts.
        val total = event.parseDurationMs + (manifestDownloadEvent?.downloadDurationMs ?: 0L)
        forEachListener { it.manifestParsed(total) }
    }

    private fun handleMetadataEvent(event: MetaDataEvent) {
        val (time, metadata) = event

        // Metadata without a timestamp is dropped before any processing.
        if (time == null) return

        processEventMessages(time, metadata)
        processNielsenDtvrTags(time, metadata)

        // End-of-event marker handling and binge timed metadata are exclusive; only one runs per
        // event.
        if (sessionOptions.enableEndOfEventMarkerNotifications) {
            processSleEndEvent(time, metadata)
        } else {
            processSleBingeTimedMetadata(time, metadata)
        }
    }

    private fun handleMissedOrExitedAdBreak(
        adBreakId: String,
        action: (adBreakId: String, listener: PlayerListener, logPriority: CvLogPriority) -> Unit
    ) {
        val adBreakManager = csaiAdBreakManager
        adBreakManager.handleMissedOrExitedAdBreak(adBreakId)?.let { adBreakData ->
            playheadTriggerController.playheadTriggers.removeAll(PlayheadTrigger.playheadTriggerRemovalPredicate())
            playheadTriggerController.addAll(PlayheadTriggerFactory.getEmptyAdBreakTriggers(PlaybackType.isLive(playoutResponse?.assetType), eventConsumer, adBreakManager.obtainAdBreaks()))
            // Falls back to 0 when there is no player.
            val position = player?.playbackPositionMs() ?: 0L
            forEachListener { it.missedOrExitedAdBreak(adBreakData, position, action) }
        }

        // Runs whether or not the ad break id was handled.
        refreshVideoViewIfNeeded()
    }

    private fun handlePlaybackSpeedChangeEvent(event: PlaybackSpeedChangedEvent) {
        forEachListener { it.playbackSpeedChange(event) }
    }

    private fun handlePlayerError(event: PlayerErrorEvent) {
        fireAdHocListeners(event, logPriority = CvLogPriority.ERROR)
        CvLog.e(tag, throwable = event.error.exception) { "Player error" }

        val exception = event.error.exception

        // Order matters: the specific handler gets first claim, then recoverable errors retry,
        // fatal errors stop playback, and anything else tries another CDN.
        if (handlePlayerErrorSpecific(event)) {
            CvLog.d(tag) { "Player error handled: ${exception.message}" }
        } else {
            if (exception.isRecoverable()) {
                // Retry recoverable error
                mainThreadCoroutineScope.launch {
                    CvLog.i(tag, exception) { "Retrying after recoverable player error" }
                    // The retry runs on the main-thread scope; the live flag is false when
                    // playoutResponse is null.
                    player?.retry(PlaybackType.isLive(playoutResponse?.assetType))
                }
            } else if (exception.isFatal()) {
                notifyPlayerFatalError(exception, isPlayerError = true)
            } else {
                tryOtherCdnOrRaiseError(exception)
            }
        }
    }

}

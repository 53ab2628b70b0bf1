/*
 * Relays player, session, ad and error callbacks to a Conviva analytics wrapper, building most
 * payloads from the metadata property inherited from AddonWithMetadata. sessionWillStart creates
 * the Conviva session and sets up video and ad analytics, so it must run before the other reports.
 * The kill, error and content-finished callbacks all release that session. Private fields track
 * the startup loading state, whether an ad break or ad is in progress and the last video quality
 * cap, and these decide which Conviva call an event becomes. Every player state change goes
 * through dispatchState, which also notifies the audio-track buffering workaround.
 */
package com.sky.core.player.sdk.addon.conviva

import com.sky.core.player.addon.common.VideoQualityCap
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionInfo
import com.sky.core.player.addon.common.data.RetryMode
import com.sky.core.player.addon.common.data.StartupMilestone
import com.sky.core.player.addon.common.data.track.CommonAudioTrackMetadata
import com.sky.core.player.addon.common.data.track.CommonTextTrackMetadata
import com.sky.core.player.addon.common.data.track.CommonTrackMetadata
import com.sky.core.player.addon.common.error.AddonError
import com.sky.core.player.addon.common.error.CommonPlayerError
import com.sky.core.player.addon.common.error.CommonPlayerWarning
import com.sky.core.player.addon.common.internal.data.CommonPlayerState
import com.sky.core.player.addon.common.internal.util.toHMSMS
import com.sky.core.player.addon.common.logging.VideoStartUpTime
import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.playout.CommonTimedMetaData
import com.sky.core.player.addon.common.playout.DeviceHealth
import com.sky.core.player.addon.common.playout.ExternalDisplayType
import com.sky.core.player.addon.common.scte35Parser.data.AdCue
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.sdk.addon.conviva.data.ConvivaMetadata
import com.sky.core.player.sdk.addon.conviva.data.NativeConvivaKeys
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import com.sky.core.player.sdk.addon.metadata.AddonWithMetadata
import kotlin.properties.Delegates

public class ConvivaAddon internal constructor(
    private val convivaAnalytics: ConvivaAnalyticsWrapper,
    private val audioTrackChangeInducedBufferingWorkaround: AudioTrackChangeInducedBufferingWorkaround,
    metadataAdapter: AddonMetadataAdapter<ConvivaMetadata>,
    private val shouldReportTimedMetadata: Boolean,
) : AddonWithMetadata<ConvivaMetadata, AddonMetadataAdapter<ConvivaMetadata>>(metadataAdapter) {

    /**
     * Last track metadata seen; the setter only forwards it to Conviva when it is non-empty and
     * differs from the stored value. The stored value is replaced even when nothing is sent, so
     * setting map A, then an empty map, then A again sends A twice.
     */
    private var trackMetadata: Map<String, Any>? = null
        set(value) {
            // Only push track metadata to Conviva when it actually changed
            if (!value.isNullOrEmpty() && value != field) {
                convivaAnalytics.updateMetadata(value)
            }
            field = value
        }
    /**
     * True once the current ad's position has moved, so adStarted is sent at most once per ad.
     */
    private var isPlayingAd = false
    /**
     * Set by onAdStarted and cleared by resetAdTrackingState; position updates are ignored while
     * false.
     */
    private var isInsideAd = false
    /**
     * Routes fatal errors and warnings to Conviva's ad reporting instead of content reporting, and
     * changes how a startup pause is handled.
     */
    private var isInsideAdBreak = false
    /**
     * Last ad position seen, or null before the first update of an ad; compared against the next
     * update to detect movement.
     */
    private var currentAdPos: Long? = null
    private var isSeeking: Boolean = false
    /**
     * Kept so the next cap change event can include the previous cap's bitrate, type and reason.
     */
    private var previousVideoQualityCap: VideoQualityCap? = null
    /**
     * Mirrored into the audio-track buffering workaround on every time update.
     */
    private var currentPositionMs: Long = 0
    /**
     * Startup progress: stays Loading until the first pause or play, AutoPaused after a pause seen
     * while loading, and Loaded once play is called.
     */
    private var loadingState: LoadingState = LoadingState.Loading
    private var isWaitingForUserInput: Boolean by Delegates.observable(false) { _, _, _ -> Unit }

    override fun name() = "com.sky.core.player.sdk.addon.conviva"

    override fun initialiseAddon(
        sessionItem: CommonSessionItem,
        sessionOptions: CommonSessionOptions?,
        userMetadata: UserMetadata?,
        prefetchStage: PrefetchStage,
        remoteConfigData: RemoteConfigData,
    ): Boolean = true

    override fun userAgentDidChange(userAgent: String) {
        convivaAnalytics.reportPlaybackEvent(
            CustomEvent.UserAgentChanged.convivaName,
            mapOf("userAgent" to userAgent),
        )
    }

    /**
     * Order matters: the session is created before video and ad analytics are set up, and the main
     * playback request is reported last. playbackMetrics is passed as a function, so it is read
     * each time the wrapper calls it.
     */
    override fun sessionWillStart(assetMetadata: AssetMetadata?) {
        convivaAnalytics.createSession()
        convivaAnalytics.initVideoAnalytics { metadata.playbackMetrics }
        convivaAnalytics.initAdAnalytics()
        convivaAnalytics.setPlayerInfo(metadata.playerInfo)
        convivaAnalytics.reportMainPlaybackRequest(metadata.contentMetadata)
    }

    override fun updatePrefetchStage(prefetchStage: PrefetchStage) {
        convivaAnalytics.updateMetadata(metadata.contentMetadata)
    }

    override fun onUserMetadataReceived(userMetadata: UserMetadata) {
        convivaAnalytics.updateMetadata(metadata.contentMetadata)
    }

    override fun sessionDidStart(playoutResponseData: CommonPlayoutResponseData, assetMetadata: AssetMetadata?) {
        convivaAnalytics.updateMetadata(metadata.contentMetadata)
    }

    /**
     * The copy goes through nativePlayerDidError, so ad-break and mute handling apply to it; the
     * event then carries the original error's code.
     */
    override fun sessionWillRetry(error: CommonPlayerError) {
        // The error that triggers a retry is reported as non-fatal
        error.copy(isFatal = false).also { nativePlayerDidError(it) }
        convivaAnalytics.reportPlaybackEvent("RetryStarted", mapOf("error" to error.code))
    }

    override fun sessionDidRetry(
        playoutResponseData: CommonPlayoutResponseData,
        assetMetadata: AssetMetadata?,
        mode: RetryMode,
    ) {
        convivaAnalytics.updateMetadata(metadata.contentMetadata)
        convivaAnalytics.reportPlaybackEvent("RetrySucceeded", mapOf())
    }

    override fun sessionWillEnd() {
        convivaAnalytics.reportMainPlaybackEnded()
    }

    /**
     * Leaving AutoPaused outside an ad break clears the user-input wait flag. Any play call moves
     * the state to Loaded, so later pauses are reported as normal pauses.
     */
    override fun nativePlayerWillPlay() {
        if (loadingState == LoadingState.AutoPaused && !isInsideAdBreak) {
            isWaitingForUserInput = false
        }
        loadingState = LoadingState.Loaded
        dispatchState(CommonPlayerState.PLAYING)
    }

    /**
     * Only the first pause while still loading is treated as an automatic pause. Inside an ad
     * break it is reported as PLAYING followed by PAUSED. Outside an ad break no state is sent and
     * the addon marks itself as waiting for user input. A second pause while AutoPaused takes the
     * else branch and sends PAUSED.
     */
    override fun nativePlayerWillPause() {
        if (loadingState == LoadingState.Loading) {
            if (isInsideAdBreak) {
                dispatchState(CommonPlayerState.PLAYING)
                dispatchState(CommonPlayerState.PAUSED)
            } else {
                isWaitingForUserInput = true
            }
            loadingState = LoadingState.AutoPaused
        } else {
            dispatchState(CommonPlayerState.PAUSED)
        }
    }

    override fun nativePlayerIsBuffering() {
        dispatchState(CommonPlayerState.BUFFERING)
    }

    override fun nativePlayerWillStop() {
        dispatchState(CommonPlayerState.STOPPED)
    }

    override fun nativePlayerWillSetAudioTrack() {
        audioTrackChangeInducedBufferingWorkaround.onNativePlayerWillSetAudioTrack()
    }

    override fun nativePlayerWillSeek(positionInMs: Long) {
        isSeeking = true
        convivaAnalytics.reportSeekStarted(positionInMs)
    }

    override fun nativePlayerDidSeek(positionInMs: Long) {
        isSeeking = false
        convivaAnalytics.reportSeekEnded(positionInMs)
    }

    /**
     * Updates Conviva with the full track metadata first, then sends the track-change event for
     * this track.
     */
    override fun nativePlayerDidSetAudioTrack(audioTrack: CommonTrackMetadata) {
        trackMetadata = metadata.trackMetadata
        didSetTrack(audioTrack)
    }

    override fun bitrateChanged(bitrateBps: Int) {
        convivaAnalytics.reportBitrateChanged(metadata.currentBitrateKbps)
    }

    override fun durationChanged(durationInMilliseconds: Long) {
        convivaAnalytics.updateMetadata(metadata.durationChangedMetadata)
    }

    /**
     * A null track means subtitles were turned off, which is reported as a TextTrackChanged event
     * with disabled set to true.
     */
    override fun nativePlayerDidSetTextTrack(textTrack: CommonTrackMetadata?) {
        trackMetadata = metadata.trackMetadata
        if (textTrack == null) {
            didDisableSubtitles()
        } else {
            didSetTrack(textTrack)
        }
    }

    /**
     * Without error metadata nothing is reported and the error is returned unchanged. A fatal
     * error during an ad break is reported as an ad error as well as a playback error; the
     * playback report is skipped when the metadata is muted.
     */
    override fun nativePlayerDidError(error: CommonPlayerError): CommonPlayerError {
        val playerErrorMetadata = metadata.playerErrorMetadata ?: return error

        if (isInsideAdBreak && error.isFatal) {
            reportAdError(playerErrorMetadata)
        }
        reportPlaybackErrorIfNotMuted(playerErrorMetadata)

        return error
    }

    override fun nativePlayerDidWarning(warning: CommonPlayerWarning) {
        // A warning without a cause is reported with stack "N/A".
        val stack = warning.cause?.stackTraceToString() ?: "N/A"
        val name = CustomEvent.Warning.convivaName
        val mapping = mapOf(
            "message" to warning.message,
            "stack" to stack,
        )

        if (isInsideAdBreak) {
            convivaAnalytics.reportAdPlaybackEvent(name, mapping)
        } else {
            convivaAnalytics.reportPlaybackEvent(name, mapping)
        }
    }

    override fun onCdnSwitched(failoverUrl: String, failoverCdn: String, error: CommonPlayerError) {
        metadata.playerErrorMetadata?.let { reportPlaybackErrorIfNotMuted(it) }
    }

    /**
     * A null reason sends the event with an empty map.
     */
    override fun onPositionDiscontinuity(reason: String?) {
        convivaAnalytics.reportPlaybackEvent(
            CustomEvent.Discontinuity.convivaName,
            mutableMapOf<String, Any>().also {
                if (reason != null) { it["reason"] = reason }
            },
        )
    }

    /**
     * Addon errors are always reported as non-fatal; ad failover metadata is pushed only when it
     * has entries.
     */
    override fun onAddonError(error: AddonError) {
        metadata.addonErrorMetadata?.let {
            convivaAnalytics.reportPlaybackError(it.errorMsg, isFatal = false)
            if (it.adsFailoverMetadata.isNotEmpty()) {
                convivaAnalytics.updateMetadata(it.adsFailoverMetadata)
            }
        }
    }

    override fun onAddonErrorResolved(error: AddonError) {
        metadata.addonErrorMetadata?.takeIf { it.adsFailoverMetadata.isNotEmpty() }?.let {
            convivaAnalytics.updateMetadata(it.adsFailoverMetadata)
        }
    }

    /**
     * Linear playback with no listed ads is reported as a break plus a single ad built from
     * adMetadata. A break with ads only reports the break start, and its ads report themselves
     * through onAdStarted. A non-linear break with no ads sends nothing.
     */
    override fun onAdBreakStarted(adBreak: AdBreakData) {
        resetAdTrackingState()
        isInsideAdBreak = true

        when {
            metadata.playbackType.isLinear && adBreak.ads.isEmpty() -> {
                convivaAnalytics.adBreakStarted(adBreak)
                convivaAnalytics.adStarted(metadata.adMetadata)
            }
            adBreak.ads.isNotEmpty() -> convivaAnalytics.adBreakStarted(adBreak)
        }
    }

    /**
     * Mirrors onAdBreakStarted: linear with no ads ends the synthetic ad and then falls through to
     * adBreakEnded, non-linear with no ads returns early, and any break with ads reports
     * adBreakEnded only.
     */
    override fun onAdBreakEnded(adBreak: AdBreakData) {
        resetAdTrackingState()
        isInsideAdBreak = false

        when {
            metadata.playbackType.isLinear && adBreak.ads.isEmpty() -> convivaAnalytics.adEnded()
            adBreak.ads.isEmpty() -> return
        }

        convivaAnalytics.adBreakEnded(adBreak)
    }

    /**
     * Conviva gets adLoaded now; adStarted waits until onAdPositionUpdate sees the position move.
     */
    override fun onAdStarted(adData: AdData, adBreak: AdBreakData) {
        resetAdTrackingState()
        isInsideAd = true
        convivaAnalytics.adLoaded(metadata.adMetadata)
    }

    override fun onAdPositionUpdate(
        adPosition: Long,
        adBreakPosition: Long,
        adData: AdData,
        adBreak: AdBreakData,
    ) {
        // The first update only records the position. For updates at 0, 0 and 500 ms, adStarted is
        // sent on the 500 ms update and never again for this ad.
        if (isInsideAd) {
            if (!isPlayingAd) {
                // The ad counts as playing once its position has moved
                currentAdPos?.let { currentPosition ->
                    if (currentPosition != adPosition) {
                        isPlayingAd = true
                        convivaAnalytics.adStarted(metadata.adMetadata)
                    }
                }
            }
            currentAdPos = adPosition
        }
    }

    override fun onAdError(
        error: CommonPlayerError,
        adData: AdData?,
        adBreak: AdBreakData,
    ) {
        // Tracking is reset afterwards, so a following position update for the same ad is ignored
        // until onAdStarted runs again.
        metadata.playerErrorMetadata?.let { reportAdError(it) }
        resetAdTrackingState()
    }

    override fun onAdEnded(adData: AdData, adBreak: AdBreakData) {
        convivaAnalytics.adEnded()
        resetAdTrackingState()
    }

    /**
     * A cue without a break number is sent with number -1.
     */
    override fun onAdCueProcessed(adCue: AdCue) {
        convivaAnalytics.reportPlaybackEvent(
            CustomEvent.AdCue.convivaName,
            mapOf(
                "position" to adCue.placementPosition,
                "type" to adCue.messageType.name,
                "cue" to adCue.cue,
                "id" to adCue.id,
                "duration" to adCue.duration,
                "number" to (adCue.adBreakNumber ?: -1),
                "valid" to adCue.isValid,
            ),
        )
    }

    /**
     * Reported only when enabled and the text is non-blank. With the single listed scheme id, an
     * event is sent only when the text does not contain it, and the payload is all of the
     * metadata's tags.
     */
    override fun onTimedMetaData(timedMetaData: CommonTimedMetaData) {
        if (shouldReportTimedMetadata) {
            timedMetaData.getString("text")?.let { text ->
                if (text.isNotBlank()) {
                    val schemeId = NON_REPORTABLE_TIMED_METADATA_SCHEME_IDS.firstOrNull { schemeId -> !text.contains(schemeId) }
                    if (schemeId != null) {
                        convivaAnalytics.reportPlaybackEvent(CustomEvent.TimedMetadata.convivaName, mutableMapOf<String, Any?>().apply { putAll(timedMetaData.tags) })
                    }
                }
            }
        }
    }

    override fun onDeviceHealthUpdate(deviceHealth: DeviceHealth) {
        metadata.deviceHealthMetadata?.let {
            convivaAnalytics.reportPlaybackEvent(CustomEvent.DeviceHealth.convivaName, it)
        }
    }

    /**
     * The metadata pair gives the event name first and its payload second; onExternalPlaybackEnded
     * uses the same pair.
     */
    override fun onExternalPlaybackStarted(screen: ExternalDisplayType) {
        metadata.externalDisplayEventMetadata?.let {
            convivaAnalytics.reportPlaybackEvent(it.first.convivaName, it.second)
        }
    }

    override fun onExternalPlaybackEnded(screen: ExternalDisplayType) {
        metadata.externalDisplayEventMetadata?.let {
            convivaAnalytics.reportPlaybackEvent(it.first.convivaName, it.second)
        }
    }

    override fun onAdaptiveTrackSelectionInfoChanged(info: CommonAdaptiveTrackSelectionInfo) {
        convivaAnalytics.reportPlaybackEvent(CustomEvent.AdaptiveTrackSelectionChanged.convivaName, metadata.adaptiveTrackSelectionMetadata)
    }

    /**
     * Each startup milestone type maps to its own Conviva event name, always with the milestone
     * message as payload.
     */
    override fun onStartupMilestone(milestone: StartupMilestone) {
        convivaAnalytics.reportPlaybackEvent(
            when (milestone) {
                is StartupMilestone.PlayoutRequest -> CustomEvent.PlayoutRequested.convivaName
                is StartupMilestone.Ads -> CustomEvent.FetchedAds.convivaName
                is StartupMilestone.Player -> CustomEvent.PlayerInitialized.convivaName
                is StartupMilestone.DRM -> CustomEvent.DRM.convivaName
            },
            mapOf("message" to milestone.message),
        )
    }

    override fun onStartupOptionsChanged(options: Map<String, Any>) {
        convivaAnalytics.reportPlaybackEvent(CustomEvent.StartUpOptions.convivaName, options)
    }

    /**
     * Payload maps each group to its duration formatted with toHMSMS; if two entries share a
     * group, associate keeps the later one.
     */
    override fun onSessionVideoStartUpTimeGathered(times: List<VideoStartUpTime>) {
        convivaAnalytics.reportPlaybackEvent(CustomEvent.VideoStartUpTime.convivaName, times.associate { it.group to it.duration.toHMSMS() })
    }

    /**
     * Previous-cap fields appear only after a first cap has been seen, and bitrate fields only for
     * CombinedVideoAndAudioCap, converted with toInt. The first call therefore sends only
     * currentCapType, currentCapReason and, for a combined cap, currentCap.
     */
    override fun onVideoQualityCapChanged(cap: VideoQualityCap) {
        convivaAnalytics.reportPlaybackEvent(
            CustomEvent.BitrateCapChanged.convivaName,
            mutableMapOf<String, Any>().apply {
                previousVideoQualityCap?.let {
                    (it as? VideoQualityCap.CombinedVideoAndAudioCap)?.bitrate?.let { bitrate ->
                        put("previousCap", bitrate.toInt())
                    }
                    put("previousCapType", it.type)
                    put("previousCapReason", it.reason.tag)
                }
                (cap as? VideoQualityCap.CombinedVideoAndAudioCap)?.bitrate?.let {
                    put("currentCap", it.toInt())
                }
                put("currentCapType", cap.type)
                put("currentCapReason", cap.reason.tag)
            },
        )

        previousVideoQualityCap = cap
    }

    override fun onDroppedFrames(droppedFrames: Int) {
        convivaAnalytics.reportDroppedFrames(metadata.droppedFrames)
    }

    override fun onLiveEdgeDeltaUpdated(liveEdgeDelta: Long) {
        convivaAnalytics.reportPlaybackEvent(CustomEvent.LiveOffset.convivaName, mapOf("LiveOffset" to liveEdgeDelta))
    }

    /**
     * A null position is sent as the string "null".
     */
    override fun onBookmarkSet(positionInMs: Long?) {
        convivaAnalytics.reportPlaybackEvent(CustomEvent.Bookmark.convivaName, mapOf("position" to positionInMs.toString()))
    }

    /**
     * Uses the same flag as onTimedMetaData and reports the marker as timed metadata with the
     * fixed scheme id SLE-END.
     */
    override fun onEndOfEventMarkerReceived(markerPositionInMillis: Long) {
        if (shouldReportTimedMetadata) {
            convivaAnalytics.reportPlaybackEvent(
                CustomEvent.TimedMetadata.convivaName,
                mapOf(
                    "schemeId" to "SLE-END",
                    "position" to markerPositionInMillis,
                ),
            )
        }
    }

    override fun onSessionKilled() {
        convivaAnalytics.release()
    }

    override fun onSessionErrored() {
        convivaAnalytics.release()
    }

    override fun onSessionEndAfterContentFinished() {
        convivaAnalytics.release()
    }

    /**
     * The workaround gets the new position before the play head metric is reported.
     */
    override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) {
        currentPositionMs = currentTimeInMillis
        audioTrackChangeInducedBufferingWorkaround.currentPositionMs = currentPositionMs
        convivaAnalytics.reportMetric(NativeConvivaKeys.PLAYBACK_METRIC_PLAY_HEAD_TIME, metadata.playHeadTime)
    }

    override fun frameRateChanged(frameRate: Float) {
        convivaAnalytics.reportMetric(NativeConvivaKeys.PLAYBACK_METRIC_RENDERED_FRAMERATE, metadata.renderedFrameRateFps)
    }

    override fun reportPlayerNetworkAccessEvent(reportedMetrics: Map<String, Any>) {
        convivaAnalytics.reportPlaybackEvent(eventName = CustomEvent.PlayerNetworkAccessEvent.convivaName, data = reportedMetrics)
    }

    override fun userInputWaitStarted() {
        isWaitingForUserInput = true
    }

    override fun userInputWaitEnded() {
        isWaitingForUserInput = false
    }

    private fun reportAdError(errorMetadata: ConvivaMetadata.PlayerErrorMetadata) {
        convivaAnalytics.reportAdError(errorMetadata.errorMsg, metadata.adMetadata)
    }

    /**
     * When not muted, the error metadata is pushed before the optional diagnostics event and the
     * error report itself, so the error arrives with that metadata already applied.
     */
    private fun reportPlaybackErrorIfNotMuted(playerErrorMetadata: ConvivaMetadata.PlayerErrorMetadata) {
        if (!playerErrorMetadata.isMuted) {
            convivaAnalytics.updateMetadata(playerErrorMetadata.errorMetadata)
            playerErrorMetadata.diagnostics?.let {
                convivaAnalytics.reportPlaybackEvent(
                    eventName = CustomEvent.Diagnostics.convivaName,
                    data = mapOf(
                        "isTransient" to it.isTransient,
                        "isRecoverable" to it.isRecoverable,
                        "diagnosticInfo" to it.info,
                    ),
                )
            }
            convivaAnalytics.reportPlaybackError(playerErrorMetadata.errorMsg, playerErrorMetadata.isFatal)
        }
    }

    /**
     * The workaround sees each state before Conviva does.
     */
    private fun dispatchState(state: CommonPlayerState) {
        audioTrackChangeInducedBufferingWorkaround.onDispatchState(state)
        convivaAnalytics.reportPlayerState(state.toConvivaPlayerState())
    }

    /**
     * A null track reports nothing; text and audio tracks map to separate events, each sending the
     * track's serialized form.
     */
    private fun didSetTrack(track: CommonTrackMetadata?) {
        track?.let {
            val event = when (track) {
                is CommonTextTrackMetadata -> CustomEvent.TextTrackChanged
                is CommonAudioTrackMetadata -> CustomEvent.AudioTrackChanged
            }
            convivaAnalytics.reportPlaybackEvent(event.convivaName, it.serialize())
        }
    }

    /**
     * Called at every ad boundary so the play detection in onAdPositionUpdate starts fresh for the
     * next ad.
     */
    private fun resetAdTrackingState() {
        isPlayingAd = false
        isInsideAd = false
        currentAdPos = null
    }

    private fun didDisableSubtitles() {
        convivaAnalytics.reportPlaybackEvent(CustomEvent.TextTrackChanged.convivaName, mapOf("disabled" to "true"))
    }

    /**
     * Human-readable cap kind sent as currentCapType and previousCapType.
     */
    internal val VideoQualityCap.type
        get() = when (this) {
            is VideoQualityCap.CombinedVideoAndAudioCap -> "Combined video and audio bitrate"
            is VideoQualityCap.NoCap -> "No cap"
        }

    private enum class LoadingState {
        Loading, AutoPaused, Loaded
    }

    /**
     * Scheme ids checked against timed metadata text in onTimedMetaData.
     */
    companion object {
        private val NON_REPORTABLE_TIMED_METADATA_SCHEME_IDS = listOf("www.nielsen.com")
    }
}

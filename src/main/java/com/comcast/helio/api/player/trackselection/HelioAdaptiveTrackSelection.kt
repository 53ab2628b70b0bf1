/*
 * Extends ExoPlayer's adaptive selection in two ways. First, it filters formats the settings
 * forbid before the base rules apply. Second, after each update it publishes an event whenever the
 * selected index changed. The three adaptation durations come from the settings, or from the
 * library defaults when a setting is null. Filtering happens in canSelectFormat, which the base
 * class consults. The reporting relies on lastReportedIndex, which belongs to this instance.
 */
package com.comcast.helio.api.player.trackselection

import com.comcast.helio.api.player.PlayerSettings
import com.comcast.helio.subscription.AdaptiveTrackSelectionInfoEvent
import com.comcast.helio.subscription.EventSubscriptionManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.chunk.MediaChunk
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.google.common.collect.ImmutableList

/**
 * Adaptive track selection that keeps to the player settings: the video quality cap of the
 * settings' selector, no 60 fps and no E-AC-3 where the device may not play them. Every change of
 * the selected track is reported as an [AdaptiveTrackSelectionInfoEvent].
 */
class HelioAdaptiveTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    type: Int,
    private val bandwidthMeter: BandwidthMeter,
    private val playerSettings: PlayerSettings,
    private val bandwidthFraction: Float,
    private val eventSubscriptionManager: EventSubscriptionManager,
    adaptationCheckpoints: List<AdaptationCheckpoint>,
) : AdaptiveTrackSelection(
    group,
    tracks,
    type,
    bandwidthMeter,
    (playerSettings.minDurationForQualityIncreaseMs ?: DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS).toLong(),
    (playerSettings.maxDurationForQualityDecreaseMs ?: DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS).toLong(),
    (playerSettings.minDurationToRetainAfterDiscardMs ?: DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS).toLong(),
    DEFAULT_MAX_WIDTH_TO_DISCARD,
    DEFAULT_MAX_HEIGHT_TO_DISCARD,
    bandwidthFraction,
    DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE,
    adaptationCheckpoints,
    Clock.DEFAULT,
) {
    /**
     * Starts unset, so the first update always reports, with reason Initial.
     */
    private var lastReportedIndex = C.INDEX_UNSET

    /**
     * The video checks need a video MIME type. The bitrate and resolution caps apply only when the
     * selector gives them. Both width and height must fit: a 1920×1080 cap rejects 3840×2160 and
     * also 2560×1080. Without 60 fps support, any rate above 30 is rejected, including 50. E-AC-3
     * is checked for every format. A format that passes all of these still has to pass the base
     * rules.
     */
    override fun canSelectFormat(format: Format, trackBitrate: Int, effectiveBitrate: Long): Boolean {
        val selector = playerSettings.videoQualitySelector
        if (MimeTypes.isVideo(format.sampleMimeType)) {
            selector?.getMaximumVideoBitrate()?.let { if (trackBitrate > it) return false }
            selector?.getMaximumVideoResolution()?.let { if (format.width > it.width || format.height > it.height) return false }
            if (!playerSettings.supports60fps && format.frameRate > 30f) return false
        }
        if (!playerSettings.supportsEAC3 && format.sampleMimeType == MimeTypes.AUDIO_E_AC3) return false
        return super.canSelectFormat(format, trackBitrate, effectiveBitrate)
    }

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<MediaChunk>,
        mediaChunkIterators: Array<MediaChunkIterator>
    ) {
        // The base class runs first, so selectedIndex and selectionReason below are the new
        // values.
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
        if (selectedIndex != lastReportedIndex) {
            // Adaptive or Other follows the base class's reason for the change. The Initial reason
            // covers only the first change this instance reports.
            val reason = if (lastReportedIndex == C.INDEX_UNSET) AdaptiveTrackSelectionInfoEvent.SelectionReason.Initial
            else if (selectionReason == C.SELECTION_REASON_ADAPTIVE) AdaptiveTrackSelectionInfoEvent.SelectionReason.Adaptive
            else AdaptiveTrackSelectionInfoEvent.SelectionReason.Other
            lastReportedIndex = selectedIndex
            // The estimate is read once, so measuredBandwidth and allocatableBandwidth agree. For
            // example, 5_000_000 × 0.7 gives 3_500_000.
            val measured = bandwidthMeter.bitrateEstimate
            // cappedTrackIndex is the selected index when a bitrate cap is set, and null
            // otherwise. Excluded tracks are checked at the current clock time.
            eventSubscriptionManager.handleEvent(
                AdaptiveTrackSelectionInfoEvent(
                    trackType = trackGroup.type,
                    selectedTrackIndex = selectedIndex,
                    idealTrackIndex = selectedIndex,
                    cappedTrackIndex = playerSettings.videoQualitySelector?.getMaximumVideoBitrate()?.let { selectedIndex },
                    bitrates = (0 until length()).map { getFormat(it).bitrate },
                    blocklistedTracks = (0 until length()).filter { isTrackExcluded(it, Clock.DEFAULT.elapsedRealtime()) }.toSet(),
                    allocatableBandwidth = (measured * bandwidthFraction).toLong(),
                    allocatedBandwidth = selectedFormat.bitrate.toLong(),
                    selectionReason = reason,
                    bufferedDurationMs = (bufferedDurationUs / 1000).toInt(),
                    measuredBandwidth = measured,
                    bandwidthFraction = bandwidthFraction,
                    bufHealthTrendBitrateDropPercentage = null,
                )
            )
        }
    }

    /** Builds [HelioAdaptiveTrackSelection]s for the settings. */
    class Factory(
        private val playerSettings: PlayerSettings,
        private val eventSubscriptionManager: EventSubscriptionManager,
    ) : AdaptiveTrackSelection.Factory() {
        /**
         * Called by the base factory for each adaptive group. A null bandwidthFraction in the
         * settings becomes the library default.
         */
        override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptationCheckpoint>
        ): AdaptiveTrackSelection = HelioAdaptiveTrackSelection(
            group, tracks, type, bandwidthMeter, playerSettings,
            playerSettings.bandwidthFraction ?: DEFAULT_BANDWIDTH_FRACTION,
            eventSubscriptionManager, adaptationCheckpoints
        )
    }
}

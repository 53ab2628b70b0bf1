/*
 * Snapshot of one adaptive track selection decision: track indices, per-track bitrates,
 * blocklisted tracks, bandwidth figures, buffer level and the reason for the choice. toCommon
 * copies each field one to one into the addon-facing CommonAdaptiveTrackSelectionInfo, converting
 * only the reason enum through its own toCommon.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionInfo

data class AdaptiveTrackSelectionInfo(
    val trackType: Int,
    val selectedTrackIndex: Int,
    val idealTrackIndex: Int,
    val cappedTrackIndex: Int?,
    val bitrates: List<Int?>,
    val blocklistedTracks: Set<Int?>,
    val allocatableBandwidth: Long,
    val allocatedBandwidth: Long,
    val selectionReason: AdaptiveTrackSelectionReason,
    val bufferedDurationMs: Int,
    val measuredBandwidth: Long,
    val bandwidthFraction: Float,
    val bufHealthTrendBitrateDropPercentage: Float?,
) {
    /**
     * Nullable entries in bitrates and blocklistedTracks, along with the nullable capped index and
     * drop percentage, pass through unchanged, so consumers of the common type must handle those
     * nulls themselves.
     */
    fun toCommon(): CommonAdaptiveTrackSelectionInfo {
        return CommonAdaptiveTrackSelectionInfo(
            trackType = trackType,
            selectedTrackIndex = selectedTrackIndex,
            idealTrackIndex = idealTrackIndex,
            cappedTrackIndex = cappedTrackIndex,
            bitrates = bitrates,
            blocklistedTracks = blocklistedTracks,
            allocatableBandwidth = allocatableBandwidth,
            allocatedBandwidth = allocatedBandwidth,
            selectionReason = selectionReason.toCommon(),
            bufferedDurationMs = bufferedDurationMs,
            measuredBandwidth = measuredBandwidth,
            bandwidthFraction = bandwidthFraction,
            bufHealthTrendBitrateDropPercentage = bufHealthTrendBitrateDropPercentage,
        )
    }
}

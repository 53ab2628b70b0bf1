/*
 * One adaptive track choice: the indices point into bitrates, whose null entries are unknown
 * bitrates, alongside bandwidth figures, the buffered milliseconds and the reason; formatTracks
 * renders it.
 */
package com.sky.core.player.addon.common.data

data class CommonAdaptiveTrackSelectionInfo(
    val trackType: Int,
    val selectedTrackIndex: Int,
    val idealTrackIndex: Int,
    val cappedTrackIndex: Int?,
    val bitrates: List<Int?>,
    val blocklistedTracks: Set<Int?>,
    val allocatableBandwidth: Long,
    val allocatedBandwidth: Long,
    val selectionReason: CommonAdaptiveTrackSelectionReason,
    val bufferedDurationMs: Int,
    val measuredBandwidth: Long,
    val bandwidthFraction: Float,
    val bufHealthTrendBitrateDropPercentage: Float?,
)

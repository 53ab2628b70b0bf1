package com.comcast.helio.subscription

/**
 * Reports one decision of the adaptive track selection: the chosen, ideal and capped indices, the
 * bitrates it chose among and the bandwidth figures it used.
 */
data class AdaptiveTrackSelectionInfoEvent(
    val trackType: Int,
    val selectedTrackIndex: Int,
    val idealTrackIndex: Int,
    val cappedTrackIndex: Int?,
    val bitrates: List<Int?>,
    val blocklistedTracks: Set<Int?>,
    val allocatableBandwidth: Long,
    val allocatedBandwidth: Long,
    val selectionReason: SelectionReason,
    val bufferedDurationMs: Int,
    val measuredBandwidth: Long,
    val bandwidthFraction: Float,
    val bufHealthTrendBitrateDropPercentage: Float?,
) : Event() {
    enum class SelectionReason { Initial, Adaptive, Other }
}

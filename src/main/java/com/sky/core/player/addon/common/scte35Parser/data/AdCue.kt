package com.sky.core.player.addon.common.scte35Parser.data

/**
 * An ad opportunity announced by a SCTE-35 cue: where it starts (id: time since the stream start,
 * in ms), how long it lasts and what the cue said about it.
 */
data class AdCue(
    val id: Long,
    val cueDuration: Long,
    val isCueOut: Boolean,
    val adCueId: Long,
    val rawCue: String,
    val segmentationTypeId: Byte?,
    val signalId: String?,
    val segmentNum: Int?,
    val isCompleteSignal: Boolean,
    val segmentationMessageType: MessageType,
    val spliceTime: Long?,
    val scte35AdvertData: SCTE35AdvertData? = null,
) {
    val messageType: MessageType get() = segmentationMessageType
    val placementPosition: Long get() = id
    val duration: Long get() = cueDuration
    val cue: String get() = rawCue
    val adBreakNumber: Int? get() = segmentNum
    val isValid: Boolean get() = isCompleteSignal
    val assetId: String? get() = scte35AdvertData?.assetId?.takeIf { it.isNotEmpty() } ?: signalId
}

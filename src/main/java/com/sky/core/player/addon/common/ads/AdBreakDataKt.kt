/*
 * Extensions that convert ad-break lists between stitched and separate start times and classify
 * breaks by their source and position.
 */
@file:JvmName("AdBreakDataKt")

package com.sky.core.player.addon.common.ads

fun Collection<AdBreakData>.convertTo(streamType: AdStreamType): List<AdBreakData> {
    // offset sums the totalDuration of every earlier break, whether converted or not. For example,
    // separate breaks at 0 (30 long) and at 100 become stitched breaks at 0 and 130.
    var offset: Long = 0
    return this.map { adBreak ->
        (adBreak.takeIf { it.streamType != streamType }?.let {
            it.makeCopy(
                streamType = streamType,
                startTime = it.startTime + when (streamType) {
                    AdStreamType.InStream -> offset
                    AdStreamType.Separate -> -offset
                },
                cueDuration = adBreak.cueDuration
            )
        } ?: adBreak).also { offset += adBreak.totalDuration }
    }
}

fun Collection<AdBreakData>.toSeparate() = convertTo(AdStreamType.Separate)

fun Collection<AdBreakData>.toStitched() = convertTo(AdStreamType.InStream)

/**
 * True only when every break is an InStream Original, and also true for an empty list.
 */
fun List<AdBreakData>.hasStitchedStartTime() =
    all { it is AdBreakData.Original && it.streamType == AdStreamType.InStream }


/**
 * This function checks if a specific ad break is from VAM sources
 */
fun AdBreakData.isVamSource() =
    this.eventSource.source == AdSource.VAM

val AdBreakData.isVamPreroll get() =
    isVamSource() && positionWithinStream?.type == AdPositionType.PreRoll

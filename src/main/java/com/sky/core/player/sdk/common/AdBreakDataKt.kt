package com.sky.core.player.sdk.common

import com.sky.core.player.addon.common.ads.AdBreakData

/**
 * Checks if any of the ads in the collection is within a specified millisecond offset
 *
 * @param currentPosition current playback position in milliseconds; will be null if NA, e.g. VOD
 * @param threshold a number in ms that will be used to check if there are any adbreaks between the
 * current position and the current position plus the threshold
 * @return true if any ad break falls within the time specified by bounds
 */
fun List<AdBreakData>.areAdBreaksImminent(currentPosition: Long?, threshold: Long): Boolean {
    // A null position, as for VOD, always gives false, and so does an empty list.
    return currentPosition?.let {
        for (adBreak in this) {
            // Window is [position, position + threshold]; e.g. position 60000 and threshold 5000
            // checks 55000 is excluded, 60000..65000 included.
            if (adBreak.isWithin(currentPosition, currentPosition + threshold)) { return@let true}
        }
        return@let false
    } ?: false
}

/**
 * Checks if any of the ads in the collection is within a specified millisecond offset
 *
 * @param currentPosition current playback position in milliseconds; will be null if NA, e.g. VOD
 * @param threshold a number in ms that will be used to check if there are any adbreaks between the
 * current position minus the threshold and the current position
 * @return true if any ad break falls within the time specified by bounds
 */
fun List<AdBreakData>.areAdBreaksRecent(currentPosition: Long?, threshold: Long): Boolean {
    return currentPosition?.let {
        for (adBreak in this) {
            // Window is [position - threshold, position]; e.g. position 60000 and threshold 5000
            // checks 55000..60000.
            if (adBreak.isWithin(currentPosition - threshold, currentPosition)) { return@let true}
        }
        return@let false
    } ?: false
}

// True if the ad break starts or ends inside [start, end]
private fun AdBreakData.isWithin(start: Long, end: Long): Boolean {
    // Both ends are inclusive; if start exceeds end, as with a negative threshold, the range is
    // empty and nothing matches.
    val range = start..end
    return startTime in range || (startTime + totalDuration) in range
}

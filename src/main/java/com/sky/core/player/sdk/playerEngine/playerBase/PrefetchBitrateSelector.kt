package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.api.player.trackselection.CachedMediaBitrateSelector
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup

import kotlin.properties.Delegates

/**
 * Select the cached bitrate that is closest to the lowest bitrate preferred
 * for playback.
 *
 * @property lowestBitrate Any bitrate below this value will be ignored
 */
internal class PrefetchBitrateSelector : CachedMediaBitrateSelector {
    /**
     * Must be set before either select method runs. Reading it unset throws IllegalStateException.
     */
    var lowestBitrate: Int by Delegates.notNull()

    /**
     * Returns an index, not a bitrate. For example, [800, 3000, 1500] with lowestBitrate 1000
     * picks 1500, giving index 2. If nothing reaches the minimum, the highest is used. Duplicate
     * bitrates resolve to the first occurrence.
     */
    override fun selectCachedBitrate(bitrates: List<Int>): Int {
        if (bitrates.isEmpty()) throw IllegalArgumentException()

        return (bitrates
            .filter { it >= lowestBitrate }
            .minOrNull() ?: bitrates.maxOrNull()!!)
            .let(bitrates::indexOf)
    }

    // Selects the lowest-bitrate format not below the preferred bitrate, falling back to the
    // highest-bitrate format when none qualifies

    override fun selectPlaybackFormat(trackGroup: TrackGroup): Format {
        val bitratesAboveMinimum = (0 until trackGroup.length)
            .map { index ->
                with(trackGroup.getFormat(index)) {
                    index to takeIf { it.bitrate >= lowestBitrate }
                }
            }
            .filterNot { it.second == null }
            .mapNotNull {
                it.second?.let { format ->
                    it.first to format
                }
            }

        // Starting from (0, 0) with strict '>', ties keep the earlier index. If no bitrate is
        // above 0, index 0 is used.
        val (defaultIndex, _) = (0 until trackGroup.length).fold(
            Pair(0, 0)
        ) { (bestIndex, highestBitrate), idx ->

            val format = trackGroup.getFormat(idx)

            if (format.bitrate > highestBitrate) {
                idx to format.bitrate
            } else {
                bestIndex to highestBitrate
            }
        }

        // Among equal lowest qualifying bitrates, the first index wins.
        val trackIndex = bitratesAboveMinimum.minByOrNull { it.second.bitrate }?.first ?: defaultIndex
        return trackGroup.getFormat(trackIndex)
    }
}

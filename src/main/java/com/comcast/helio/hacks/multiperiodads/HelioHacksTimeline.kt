/*
 * Computes once, at construction, one inclusive microsecond range per period of the wrapped
 * timeline, spanning from the period's position in its window to that position plus its duration,
 * and compares or hashes instances only by that timeline.
 */
package com.comcast.helio.hacks.multiperiodads

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import kotlin.ranges.LongRange

/**
 *
 * This class' prime purpose is to store the correlation between the underlying periods contained in the timeline
 * and their equivalent ranges.
 *
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class HelioHacksTimeline(private val timeline: Timeline) {
    /**
     * Scratch object that getPeriod overwrites on each loop pass.
     */
    private val period = Timeline.Period()

    val periodRangesUs: List<LongRange> =
        mutableListOf<LongRange>().apply {
            for (i in 0 until timeline.periodCount) {
                timeline.getPeriod(i, period)
                val start = period.positionInWindowUs
                // An unset duration leaves the range open-ended, so a period at 0 gives
                // 0..Long.MAX_VALUE; a duration of 5_000_000 gives 0..5_000_000.
                val end = if (period.durationUs == C.TIME_UNSET) Long.MAX_VALUE
                    else period.positionInWindowUs + period.durationUs
                add(start..end)
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelioHacksTimeline) return false

        if (timeline != other.timeline) return false

        return true
    }

    override fun hashCode(): Int {
        return timeline.hashCode()
    }

    override fun toString(): String {
        return "HelioHacksTimeline(timeline=$timeline)"
    }
}

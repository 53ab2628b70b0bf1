package com.sky.core.player.sdk.addon.adobe.chapters

import com.sky.core.player.sdk.addon.adobe.ChapterDataFactory
import kotlin.time.Duration

/** A chapter of content: its number from 1, where it starts, and its length when its end is known. */
data class Chapter(val number: Int, val start: Duration, val length: Duration?)

/**
 * The chapters of a session's content, in content time (adverts left out). Each chapter runs from
 * its start to the next one's, the last to [assetDuration]; without a duration (a channel, or an
 * item whose metadata gives none, a duration of zero) the last chapter's length is unknown. The
 * trackers make each chapter's data with their own factory, so the add-on gives the list none.
 */
class ChapterList(
    assetDuration: Duration?,
    @Suppress("UNUSED_PARAMETER") chapterDataFactory: ChapterDataFactory?,
) {
    private val assetDuration = assetDuration?.takeIf { it.isPositive() }
    private val starts = mutableListOf(Duration.ZERO)

    /** The content is cut at [boundaries] (the mid-roll breaks' positions): the first chapter always starts at zero. */
    fun setBoundaries(boundaries: List<Duration>) {
        starts.clear()
        starts += (boundaries.filter { it.isPositive() && (assetDuration == null || it < assetDuration) } + Duration.ZERO).distinct().sorted()
    }

    /** A new chapter from [start] on, after those that start before it (a channel's chapters are found as it plays). */
    fun add(start: Duration) {
        starts.removeAll { it >= start }
        starts += start
    }

    /** The chapters start again with one from [start] (a channel's new programme). */
    fun reset(start: Duration) {
        starts.clear()
        starts += start
    }

    /** The chapter that holds [position]: the last that starts at or before it, else the first. */
    fun chapterAt(position: Duration): Chapter {
        val index = starts.indexOfLast { it <= position }.coerceAtLeast(0)
        val end = starts.getOrNull(index + 1) ?: assetDuration
        return Chapter(index + 1, starts[index], end?.minus(starts[index]))
    }
}

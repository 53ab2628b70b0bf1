package com.sky.core.player.sdk.addon.adobe.chapters

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatWrapper
import com.sky.core.player.sdk.addon.adobe.ChapterDataFactory
import kotlin.time.Duration.Companion.milliseconds

/**
 * An on-demand item's chapters are its content between the mid-roll breaks, known ahead from the
 * breaks' start times (those the session had before the tracker, then each update).
 */
class VodChapterTracker(
    adBreaks: List<AdBreakData>?,
    chapterList: ChapterList,
    adobeMediaWrapper: AdobeMediaHeartbeatWrapper,
    chapterDataFactory: ChapterDataFactory,
) : ChapterTracker(chapterList, adobeMediaWrapper, chapterDataFactory) {
    init {
        adBreaks?.let(::onAdBreakDataReceived)
    }

    override fun nextChapter(): Chapter = chapterList.chapterAt(position)

    override fun onAdBreakDataReceived(adBreaks: List<AdBreakData>) =
        chapterList.setBoundaries(adBreaks.map { it.startTime.milliseconds })
}

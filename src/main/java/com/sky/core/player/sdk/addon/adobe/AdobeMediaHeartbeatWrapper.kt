package com.sky.core.player.sdk.addon.adobe

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData

/** What the Adobe add-on and its chapter trackers report of one media session. */
interface AdobeMediaHeartbeatWrapper {
    fun trackSessionStart()
    fun trackSessionDidEnd()
    fun trackMediaWasViewedToCompletion()
    fun trackPlay()
    fun trackPause()
    fun trackCurrentPosition(currentPositions: Double)
    fun trackDidStartBuffering()
    fun trackDidFinishedBuffering()
    fun trackDidStartSeeking(time: Long)
    fun trackDidFinishedSeeking(time: Long)
    fun trackBitrate(bitrate: Long, startupTime: Double, fps: Double, droppedFrames: Long)
    fun trackAudioLanguage(language: String)
    fun trackPlaybackError(errorId: String)
    fun trackAdvertBreakStart(advertBreakData: AdBreakData)
    fun trackAdvertBreakEnded(advertBreakData: AdBreakData)
    fun trackAdvertStart(advertData: AdData, advertBreakData: AdBreakData)
    fun trackAdvertEnded(advertData: AdData, advertBreakData: AdBreakData)
    fun trackAdvertSkip(advertData: AdData, advertBreakData: AdBreakData)
    fun trackChapterStart(chapterData: AdobeMediaHeartbeatAnalyticsProvider.ChapterData)
    fun trackChapterEnded(chapterData: AdobeMediaHeartbeatAnalyticsProvider.ChapterData)
    fun trackChapterSkipped(chapterData: AdobeMediaHeartbeatAnalyticsProvider.ChapterData)

    /** A session that failed ends where it stopped (its error was reported as it came). */
    fun onSessionErrored() = trackSessionDidEnd()

    /** A session stopped before its content finished ends without being viewed to completion. */
    fun onSessionKilled() = trackSessionDidEnd()
}

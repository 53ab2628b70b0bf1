/*
 * Checks which chapter events the Adobe chapter trackers send. A dynamic proxy stands in for the
 * heartbeat wrapper and records each call as its method name, chapter number and span in seconds.
 * A factory builds the chapter data, where a null length becomes -1. The VOD tracker knows its
 * chapters from the content length and the mid-roll starts. The linear tracker opens chapters as
 * content plays, and starts counting from 1 again after a metadata update.
 */
package com.sky.core.player.sdk.addon.adobe.chapters

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdOrigin
import com.sky.core.player.addon.common.ads.AdPlayerType
import com.sky.core.player.addon.common.ads.AdPosition
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdSource
import com.sky.core.player.addon.common.ads.AdStreamType
import com.sky.core.player.addon.common.ads.AdType
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatAnalyticsProvider
import com.sky.core.player.sdk.addon.adobe.AdobeMediaHeartbeatWrapper
import com.sky.core.player.sdk.addon.adobe.ChapterDataFactory
import java.lang.reflect.Proxy
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * An on-demand item's chapters are its content between mid-roll breaks, known ahead; a channel's are
 * found as it plays, and each programme counts them from 1 again.
 */
class ChapterTrackerTest {

    /** The chapter events sent, as "event number start-end" in seconds (end "?" when unknown). */
    private val sent = mutableListOf<String>()

    /**
     * Every call on the wrapper returns null. Only calls whose first argument is ChapterData are
     * recorded.
     */
    private val wrapper = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdobeMediaHeartbeatWrapper::class.java)) { _, method, args ->
        (args?.firstOrNull() as? AdobeMediaHeartbeatAnalyticsProvider.ChapterData)?.let {
            // A negative length means the end is unknown. Otherwise end = start + length, for
            // example 600 + 600 = 1200.
            val end = if (it.length < 0) "?" else "${(it.startTime + it.length).toInt()}"
            sent += "${method.name} ${it.position} ${it.startTime.toInt()}-$end"
        }
        null
    } as AdobeMediaHeartbeatWrapper

    /**
     * Any call on this provider fails the test, so only the overridden createChapterData may be
     * reached.
     */
    private val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdobeMediaHeartbeatAnalyticsProvider::class.java)) { _, _, _ ->
        error("not asked")
    } as AdobeMediaHeartbeatAnalyticsProvider

    /**
     * Delegates to the failing provider and overrides only createChapterData. It stores the length
     * and start in seconds, with -1.0 when there is no length.
     */
    private val chapterData = ChapterDataFactory(object : AdobeMediaHeartbeatAnalyticsProvider by unused {
        override fun createChapterData(chapterNumber: Int, chapterStartTime: Duration, chapterLength: Duration?) =
            AdobeMediaHeartbeatAnalyticsProvider.ChapterData(
                "chapter $chapterNumber",
                chapterNumber,
                chapterLength?.toDouble(DurationUnit.SECONDS) ?: -1.0,
                chapterStartTime.toDouble(DurationUnit.SECONDS),
            )
    })

    /**
     * Builds a 30-second mid-roll break on the separate timeline, starting at the given
     * millisecond.
     */
    private fun adBreak(startMs: Long) = AdBreakData.Original(
        identifier = "break-$startMs",
        ads = listOf(AdData(name = "ad", identifier = "ad-$startMs", duration = 30_000)),
        totalDuration = 30_000,
        positionWithinStream = AdPosition(0, 1, AdPositionType.MidRoll),
        playerType = AdPlayerType.Integrated,
        streamType = AdStreamType.Separate,
        startTime = startMs,
        eventSource = AdOrigin(AdType.SSAI, AdSource.MediaTailor),
    )

    @Test
    fun vodChaptersRunBetweenMidRollsAndASeekOutOfOneSkipsIt() {
        val midRoll = adBreak(600_000)
        // 1200 s of content with a break at 600 s gives two chapters: 0–600 and 600–1200.
        val tracker = VodChapterTracker(listOf(midRoll), ChapterList(1200.seconds, null), wrapper, chapterData)

        tracker.onNativePlayerWillPlay()
        // At 599 s playback is still inside chapter 1, so nothing is sent beyond its start.
        tracker.onPlaybackCurrentTimeChangedWithoutSSAI(599_000)
        tracker.onAdBreakStarted(midRoll)
        tracker.onAdBreakEnded(midRoll)
        // At 600.5 s playback is inside chapter 2. Seeking back to 100 s skips chapter 2 and
        // starts chapter 1 again.
        tracker.onPlaybackCurrentTimeChangedWithoutSSAI(600_500)
        tracker.onNativePlayerWillSeek(600_500)
        tracker.onNativePlayerDidSeek(100_000)
        // Playback reaches 700 s, past 600 s, with no break in between.
        tracker.onPlaybackCurrentTimeChangedWithoutSSAI(700_000)
        // The end of the content completes the open chapter 2.
        tracker.onSessionEndAfterContentFinished()

        assertEquals(
            listOf(
                "trackChapterStart 1 0-600",
                "trackChapterEnded 1 0-600",
                "trackChapterStart 2 600-1200",
                "trackChapterSkipped 2 600-1200",
                "trackChapterStart 1 0-600",
                // Played on past its end without a break: the chapter completes and the next opens.
                "trackChapterEnded 1 0-600",
                "trackChapterStart 2 600-1200",
                "trackChapterEnded 2 600-1200",
            ),
            sent,
        )
    }

    @Test
    fun channelChaptersOpenWhereContentResumesAndANewProgrammeCountsFromOne() {
        // Gives no content length, so every chapter's end is reported as unknown.
        val tracker = LinearChapterTracker(ChapterList(null, null), wrapper, chapterData)
        val adBreak = adBreak(60_000)

        // A time reported before play sets where chapter 1 opens, at 5 s.
        tracker.onPlaybackCurrentTimeChangedWithoutSSAI(5_000)
        tracker.onNativePlayerWillPlay()
        // The break's start ends chapter 1. The time reported during the break opens nothing.
        tracker.onAdBreakStarted(adBreak)
        tracker.onPlaybackCurrentTimeChangedWithoutSSAI(60_000)
        tracker.onAdBreakEnded(adBreak)
        // The first content time after the break, 65 s, opens chapter 2.
        tracker.onPlaybackCurrentTimeChangedWithoutSSAI(65_000)
        tracker.onPlaybackCurrentTimeChangedWithoutSSAI(70_000)
        // The metadata update returns a handler. Ending the Adobe session closes chapter 2, and
        // starting the new one opens chapter 1 at the current 70 s.
        tracker.onUpdateAssetMetadata(null)?.run {
            beforeAdobeSessionEnd()
            afterAdobeSessionStart()
        }

        assertEquals(
            listOf(
                "trackChapterStart 1 5-?",
                "trackChapterEnded 1 5-?",
                "trackChapterStart 2 65-?",
                "trackChapterEnded 2 65-?",
                "trackChapterStart 1 70-?",
            ),
            sent,
        )
    }
}

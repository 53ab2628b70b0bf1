/*
 * Checks how ad breaks move between the separate and the stitched timeline, and back. toStitched
 * adds the durations of the earlier breaks to each start, and toSeparate undoes that. A break that
 * only lives on the separate timeline refuses to give a stitched start. An SSAI-modified break
 * carries both starts.
 */
package com.sky.core.player.addon.common.ads

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Ad breaks move between the separate and the stitched timeline by the durations of the breaks before them. */
class AdBreakDataTest {

    /**
     * Builds one break holding a single ad, so its totalDuration equals that ad's duration. It
     * sits on the separate timeline unless another stream type is given.
     */
    private fun adBreak(start: Long, duration: Long, streamType: AdStreamType = AdStreamType.Separate) =
        AdBreakData.Original(
            identifier = "break-$start",
            ads = listOf(AdData(name = "ad", identifier = "ad-$start", duration = duration)),
            totalDuration = duration,
            positionWithinStream = AdPosition(0, 1, AdPositionType.MidRoll),
            playerType = AdPlayerType.Integrated,
            streamType = streamType,
            startTime = start,
            eventSource = AdOrigin(AdType.SSAI, AdSource.MediaTailor),
        )

    @Test
    fun stitchingShiftsEachBreakByTheBreaksBeforeIt() {
        val stitched = listOf(adBreak(0, 30), adBreak(100, 20)).toStitched()

        // The second break starts at 100 and has the 30 of the first break before it, so it lands
        // at 100 + 30 = 130.
        assertEquals(listOf(0L, 130L), stitched.map { it.stitchedStartTime })
        assertTrue(stitched.hasStitchedStartTime())
        assertEquals(listOf(0L, 100L), stitched.toSeparate().map { it.separateStartTime })
    }

    @Test(expected = IllegalArgumentException::class)
    fun aSeparateBreakHasNoStitchedStartTime() {
        // Only reading the property is needed: it throws IllegalArgumentException, which the
        // expected clause accepts as a pass.
        adBreak(100, 20).stitchedStartTime
    }

    @Test
    fun ssaiModifiedBreakKeepsBothTimelines() {
        val modified = adBreak(130, 20, AdStreamType.InStream).makeSSAIModified(100)

        assertEquals(100L, modified.separateStartTime)
        assertEquals(130L, modified.stitchedStartTime)
        // The break answers both starts, yet the list check still reports false for it.
        assertFalse(listOf<AdBreakData>(modified).hasStitchedStartTime())
    }
}

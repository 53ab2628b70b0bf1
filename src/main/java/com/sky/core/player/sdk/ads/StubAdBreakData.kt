/*
 * Maps one SCTE-35 AdCue to a placeholder AdBreakData.Original that marks the break's place and
 * length before any ads are known.
 */
package com.sky.core.player.sdk.ads

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdOrigin
import com.sky.core.player.addon.common.ads.AdPlayerType
import com.sky.core.player.addon.common.ads.AdPosition
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdSource
import com.sky.core.player.addon.common.ads.AdStreamType
import com.sky.core.player.addon.common.ads.AdType
import com.sky.core.player.addon.common.scte35Parser.data.AdCue

/** Ad breaks that only mark where a SCTE-35 cue places a break; their ads are not known yet. */
object StubAdBreakData {
    /**
     * The id is the cue id as text, and both totalDuration and cueDuration take the cue's
     * duration. The break is always a mid-roll at position 0 of 0, CSAI from VAM. Its ads list is
     * empty, so filterNonEmpty() drops it, while filterNonEmpty(byAds = false) keeps it when the
     * duration is above 0.
     */
    fun createStubAdBreakData(adCue: AdCue): AdBreakData = AdBreakData.Original(
        identifier = adCue.adCueId.toString(),
        ads = emptyList(),
        totalDuration = adCue.duration,
        positionWithinStream = AdPosition(0, 0, AdPositionType.MidRoll),
        playerType = AdPlayerType.Integrated,
        streamType = AdStreamType.Separate,
        startTime = adCue.placementPosition,
        eventSource = AdOrigin(AdType.CSAI, AdSource.VAM),
        cueDuration = adCue.duration,
    )
}

package com.sky.core.player.sdk.util

import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdSource
import com.sky.core.player.sdk.common.ovp.PlaybackType

/**
 * A small util class that helps to decide if a livestream should be considered included in
 * a Preroll or not.
 */
internal object CvsdkLivePrerollUtil {

    /**
     * Decide if the Livestream should be considered a pre-roll or not: every ad break has to be a VAM pre-roll.
     *
     * @param adBreaks The ad breaks of the current asset
     * @param assetType The playback type of the current asset
     */
    fun isLivePreroll(adBreaks: List<AdBreakData>, assetType: PlaybackType?): Boolean {
        // isNotEmpty is needed because all() is true for an empty list; one break without a
        // position or from a non-VAM source makes it false.
        return PlaybackType.isLive(assetType) && adBreaks.isNotEmpty() && adBreaks.all {
            it.positionWithinStream?.type == AdPositionType.PreRoll && it.eventSource.source == AdSource.VAM
        }
    }
}

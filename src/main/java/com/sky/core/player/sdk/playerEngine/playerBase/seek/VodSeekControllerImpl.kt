package com.sky.core.player.sdk.playerEngine.playerBase.seek

import com.comcast.helio.api.HelioVideoEngine
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.playerEngine.playerBase.isPreRoll
import com.sky.core.player.sdk.playerEngine.playerBase.isWatched
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemListener
import com.sky.core.player.sdk.shared.StitchedUtils
import com.sky.core.player.sdk.time.SeekableTimeRange
import org.kodein.di.DI

/**
 * Class containing the logic specific to VOD seeking
 */
class VodSeekControllerImpl(private val kodein: DI) : SeekControllerImpl(kodein) {

    /**
     * Checks that the seek position does not fall inside a watched pre-roll or just before a watched ad break;
     * if it does, the position is moved past the end of that break.
     */
    private fun checkSeekPosition(seekPositionInMillis: Long, adBreaks: List<AdBreakData>): Long {
        // Only watched breaks count, and the first match in list order wins. With no match the
        // position is returned unchanged.
        return adBreaks
            .filter { it.isWatched }
            .map { adBreakData ->
                val adStart = when (adBreakData) {
                    is AdBreakData.Original -> adBreakData.startTime
                    is AdBreakData.SSAIModified -> adBreakData.originalStartTime
                }
                // Example: start 60000 and duration 30000 give adEnd 90000. A seek to 59500
                // becomes 91050, and a pre-roll of 20000 turns any seek up to 20000 into 21050.
                val adEnd = adStart + adBreakData.totalDuration
                val isPreRoll = adBreakData.isPreRoll
                // 1050 ms margin before the break start and after its end
                if (isPreRoll && seekPositionInMillis <= adEnd) {
                    adEnd + 1050L
                } else if (adStart - 1050L <= seekPositionInMillis && seekPositionInMillis <= adStart) {
                    adEnd + 1050L
                } else {
                    null
                }
            }
            .filterNotNull()
            .firstOrNull() ?: seekPositionInMillis
    }

    /**
     * Upon seeking, the seeking implementation will change depending on if the ad breaks exists and whether they are watched or not
     */
    override fun seekWithAdBreaks(
        player: HelioVideoEngine?,
        mainContentPositionInMillis: Long,
        exact: Boolean,
        adBreaks: List<AdBreakData>,
        currentSeekableTimeRange: SeekableTimeRange,
        lastKnownPlayStateCallback: (playbackState: PlayerState?) -> Unit,
        eventConsumer: List<PlayerEngineItemListener>
    ) {
        // Breaks are checked against stitched player time, so the content position is converted
        // first.
        val playerSeekPosition = StitchedUtils.convertMainContentToStitchedPositionInMillis(adBreaks, mainContentPositionInMillis)
        // The callback gets SEEKING before internalSeek notifies listeners.
        lastKnownPlayStateCallback.invoke(PlayerState.SEEKING)

        internalSeek(player, checkSeekPosition(playerSeekPosition, adBreaks), exact, eventConsumer)
    }
}

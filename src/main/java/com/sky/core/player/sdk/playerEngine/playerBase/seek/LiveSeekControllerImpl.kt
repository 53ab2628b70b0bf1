/*
 * Seeks live playback while accounting for ad breaks. The requested main-content position is
 * clamped into a seekable window widened 60 seconds back and turned into a window-relative offset.
 * That position is then mapped through a stitched timeline taken from the pool to find whether it
 * falls in an ad break. Outside a break, the player seeks to the offset. Inside one, it seeks
 * exactly to the break's end, or to its start when the end is not before the window end. The
 * conversion result is offered back into the pool before seeking.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.seek

import com.comcast.helio.api.HelioVideoEngine
import com.google.android.exoplayer2.C
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.playerEngine.playerBase.PlayerEngineItemListener
import com.sky.core.player.sdk.shared.StitchedUtils
import com.sky.core.player.sdk.time.SeekableTimeRange
import org.kodein.di.DI

class LiveSeekControllerImpl(
    private val kodein: DI
) : SeekControllerImpl(kodein) {
    override fun seekWithAdBreaks(
        player: HelioVideoEngine?,
        mainContentPositionInMillis: Long,
        exact: Boolean,
        adBreaks: List<AdBreakData>,
        currentSeekableTimeRange: SeekableTimeRange,
        lastKnownPlayStateCallback: (PlayerState?) -> Unit,
        eventConsumer: List<PlayerEngineItemListener>
    ) {
        // For example, a range of 100000..400000 becomes 40000..400000, so a request for 50000
        // survives clamping and gives an offset of 10000.
        val playableTimeRange = SeekableTimeRange(
            start = currentSeekableTimeRange.start - 60_000L, // extends the range 60 seconds back
            end = currentSeekableTimeRange.end
        )
        // A requested position of -1 is mapped to -10, which selects the default window position below
        val normalisedSeekPosition = mainContentPositionInMillis
            .takeUnless { it == -1L }
            ?.let { playableTimeRange.clamp(it) }
            ?.run { this - playableTimeRange.start }
            ?: -10L
        val stitchedTimeline = stitchedTimelinePool.remove()
        // The player's default window position is an offset from the widened start. When the
        // player is null or reports C.TIME_UNSET, the window end is used instead.
        val updatedStitchedViewPosition = if (normalisedSeekPosition == -10L) {
            player?.defaultWindowPositionMs()
                ?.takeIf { isPositionValid(it) }
                ?.let { videoShiftedPosition ->
                    playableTimeRange.start + videoShiftedPosition
                }
                ?: playableTimeRange.end
        } else {
            // This equals the clamped requested position, because the offset was taken from the
            // same start.
            playableTimeRange.start + normalisedSeekPosition
        }
        val normalisedTimelineSeekPosition =
            StitchedUtils.convertStitchedToMainContentPositionMillis(
                stitchedTimeline = stitchedTimeline,
                adBreaks = adBreaks,
                stitchedViewPositionInMillis = updatedStitchedViewPosition
            )
        stitchedTimelinePool.offer(normalisedTimelineSeekPosition)

        val adBreak = normalisedTimelineSeekPosition.adStatus?.adBreak
        if (adBreak == null) {
            lastKnownPlayStateCallback(PlayerState.SEEKING)
            // Seek to a position within main content
            internalSeek(
                player = player,
                playerPositionInMillis = normalisedSeekPosition,
                exact = exact,
                eventConsumer = eventConsumer
            )
        } else {
            // Seek to a position within an ad break
            val start = when (adBreak) {
                is AdBreakData.Original -> adBreak.startTime
                is AdBreakData.SSAIModified -> adBreak.originalStartTime
            }
            val end = start + adBreak.totalDuration
            // For example, a break starting at 120000 with a total duration of 30000 ends at
            // 150000. With a window end of 400000, the seek goes to 150000, which is offset
            // 110000. With a window end of 140000, it goes to the break start, 120000.
            val normalisedAdBreakSeekPosition =
                end.takeIf { it < playableTimeRange.end } ?: start
            lastKnownPlayStateCallback(PlayerState.SEEKING)
            internalSeek(
                player = player,
                playerPositionInMillis = normalisedAdBreakSeekPosition - playableTimeRange.start, // Convert to range relative position
                exact = true,
                eventConsumer = eventConsumer
            )
        }
    }

    /**
     * C.TIME_UNSET is ExoPlayer's marker for an unknown time.
     */
    private fun isPositionValid(videoShiftedPosition: Long) =
        videoShiftedPosition != C.TIME_UNSET
}

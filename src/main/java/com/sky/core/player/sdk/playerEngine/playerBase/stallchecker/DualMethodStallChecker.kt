package com.sky.core.player.sdk.playerEngine.playerBase.stallchecker

import com.sky.core.player.sdk.common.PlayerState
import com.sky.core.player.sdk.common.ovp.PlaybackType
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class DualMethodStallChecker(
    val playheadStallChecker: PlayerStallChecker,
    val framesStallChecker: PlayerStallChecker,
) {

    enum class StallType { Playhead, PlayheadWithFramesOnItsWay, Frames }

    private var framesCatchUpStalledDuration: Duration? = null

    var tickInterval: Duration? = null

    private val maxFramesStallLagBehindPlayheadStall: Duration
        get() = tickInterval?.times(2) ?: Duration.ZERO

    var stallThresholdMs: Long = 0
        set(value) {
            field = value
            // Setting the threshold also restarts both checkers' stall timers.
            framesStallChecker.stallThresholdMs = value
            playheadStallChecker.stallThresholdMs = value
        }

    private fun framesStalled() : StallType {
        reset()
        return StallType.Frames
    }

    private fun playheadStalled() : StallType {
        // Read before reset, because reset sets the stalled duration back to zero.
        val wereFramesOnTheirWay = framesStallChecker.stalledDuration > Duration.ZERO
        val stallType = if (wereFramesOnTheirWay) StallType.PlayheadWithFramesOnItsWay else StallType.Playhead
        reset()
        return stallType
    }

    private fun noStall() : StallType? = null

    private fun reset() {
        playheadStallChecker.reset()
        framesStallChecker.reset()
        framesCatchUpStalledDuration = null
    }

    fun canCheckPlayerStalled(
        lastKnownPlayerState: PlayerState?,
        assetType: PlaybackType?,
        isPlayingOrWillPlayLivePreroll: Boolean,
    ): Boolean = framesStallChecker.canCheckPlayerStalled(
        lastKnownPlayerState,
        assetType,
        isPlayingOrWillPlayLivePreroll,
    )

    /**
     * Checks the playhead and the rendered frames for stalls together.
     *
     * A frames stall is reported as soon as it is detected.
     *
     * When the playhead stalls while the frames stall is within [maxFramesStallLagBehindPlayheadStall]
     * of reaching the threshold, the playhead stall is held back so the frames stall can catch up.
     * It is then reported only if the frames start moving again while the playhead stays stalled.
     */
    fun checkIfStalled(
        playhead: Long,
        renderedFramesCount: Long,
    ): StallType? {

        if (stallThresholdMs <= 0) return noStall()

        framesCatchUpStalledDuration?.let { framesCatchUpStalledDuration ->

            if (playheadStallChecker.isPlayerStalled(playhead)) {

                if (framesStallChecker.isPlayerStalled(renderedFramesCount)) {
                    // frames have caught up and are stalled past the threshold -> report stall!
                    return framesStalled()
                }

                // The frames checker restarts its timer whenever frames move, so a shorter
                // duration than the one saved at catch-up start means frames moved while the
                // playhead stayed stalled.
                if (framesStallChecker.stalledDuration < framesCatchUpStalledDuration) {
                    // frames have moved since catch-up started while playhead
                    // is still stalled -> report playhead stall!
                    return playheadStalled()
                }

            } else {
                // playhead is moving again: drop the catch-up state and check from here again
                this.framesCatchUpStalledDuration = null

                if (framesStallChecker.isPlayerStalled(renderedFramesCount)) {
                    return framesStalled()
                }
            }

            return noStall()
        }

        // Frames are checked first, so when both have stalled the frames stall is the one
        // reported.
        if (framesStallChecker.isPlayerStalled(renderedFramesCount)) {
            // frames have been stalled for this duration -> report stall!
            return framesStalled()
        }

        if (playheadStallChecker.isPlayerStalled(playhead)) {

            // This is the time left before frames reach the threshold. With threshold 5000ms,
            // frames stalled 3500ms and a 1s tick, 1500ms is left, which is within the 2s window,
            // so the playhead stall waits. With frames not stalled, the whole threshold is left.
            if (stallThresholdMs.toDuration(DurationUnit.MILLISECONDS) - framesStallChecker.stalledDuration
                <= maxFramesStallLagBehindPlayheadStall) {
                // frames are close to reaching the threshold themselves,
                // so let them catch up on playhead before reporting
                framesCatchUpStalledDuration = framesStallChecker.stalledDuration
                return noStall()
            }

            // frames are not about to stall, so report the playhead stall
            return playheadStalled()
        }

        return noStall()
    }
}

/*
 * Handles events while the session recovers from a live preroll error. On entry it invokes the
 * state machine's recovery lambda. Playing, paused and errored events stop the timer before the
 * transition, but loading and rebuffering do not.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.sessionController.fsm.State.Companion.logTag

internal class StateLivePrerollRecovery(
    val stateMachine: StateMachine
) : State {

    override fun playerLoading() {
        stateMachine.transitionTo(StateLoading(stateMachine))
    }

    override fun playerPlaying() {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StatePlaying(stateMachine))
    }

    override fun playerPaused() {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StatePaused(stateMachine))
    }

    override fun playerErrored(playerError: SessionError) {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    /**
     * Handled the same way as an error, so the timer is also stopped.
     */
    override fun playerExternalDisplayPresent(playerError: SessionError) {
        playerErrored(playerError)
    }

    /**
     * Stop is only logged here, so the session stays in recovery rather than moving to
     * StateKilled.
     */
    override fun playerStopped() = CvLog.d(logTag) { "playerStopped: ignoring this event during live preroll recovery" }

    override fun playerRebuffering() {
        stateMachine.transitionTo(StateRebuffering(stateMachine))
    }

    /**
     * Returns null rather than the Int.MIN_VALUE default.
     */
    override fun playbackPosition(): Int? = null

    override fun becomeActive() {
        stateMachine.handleLivePrerollItemErrorLambda.invoke()
    }
}

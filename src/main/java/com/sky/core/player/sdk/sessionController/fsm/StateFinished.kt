package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.sessionController.SessionStatus

/**
 * Once playback has _finished_ the state machine will receive indication, at which point it should go into this
 * state and notify any listeners that we're done.
 */
internal class StateFinished(val stateMachine: StateMachine) : State {

    override fun playerRebuffering() {
        stateMachine.transitionTo(StateRebuffering(stateMachine))
    }

    override fun playerErrored(playerError: SessionError) {
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    /**
     * An external display is handled exactly as a player error.
     */
    override fun playerExternalDisplayPresent(playerError: SessionError) {
        playerErrored(playerError)
    }

    override fun playerSeeking() {
        stateMachine.transitionTo(StateSeeking(stateMachine))
    }

    override fun playerStopped() {
        stateMachine.transitionTo(StateKilled(stateMachine))
    }

    /**
     * Listeners are told FINISHED on every entry to this state.
     */
    override fun becomeActive() {
        stateMachine.notify(SessionStatus.FINISHED)
    }

    /**
     * Playback has ended, so the last recorded position is reported. This is null if none was
     * recorded.
     */
    override fun playbackPosition() = stateMachine.lastKnownPlaybackPosition?.toInt()
}

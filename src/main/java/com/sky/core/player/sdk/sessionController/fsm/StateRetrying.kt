/*
 * Marks the session as retrying while playback is retried. On entry it sets the retrying flag. A
 * new playout request restarts the timer, runs the buffering-after-retry callback and returns to
 * the playout request state. Errors and stops clear the flag before leaving.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError

internal class StateRetrying(val stateMachine: StateMachine) : State
{
    override fun becomeActive()
    {
        stateMachine.isRetrying = true
    }

    override fun makingPlayoutRequest()
    {
        stateMachine.startTimer()
        // The callback runs before the transition, while retrying is still the current state.
        stateMachine.bufferingAfterRetryLambda.invoke()
        stateMachine.transitionTo(StateMakingPlayoutRequest(stateMachine))
    }

    override fun playbackPosition(): Int?
    {
        return null
    }

    override fun playerErrored(playerError: SessionError)
    {
        stateMachine.isRetrying = false
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError)
    {
        playerErrored(playerError)
    }

    override fun playerStopped()
    {
        stateMachine.isRetrying = false
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

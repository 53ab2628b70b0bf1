/*
 * Handles session events while the player rebuffers. On entry it sends REBUFFERING. The timer was
 * already started by the state that moved here. Most exits stop that timer: pause, play, retry,
 * finish, error and stop. Seeking leaves it running, and live preroll recovery calls startTimer
 * again.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.sessionController.SessionStatus

internal class StateRebuffering(val stateMachine: StateMachine) : State
{
    override fun becomeActive()
    {
        stateMachine.notify(SessionStatus.REBUFFERING)
    }

    override fun livePrerollRecovery()
    {
        // startTimer is called here with no stopTimer before it.
        stateMachine.startTimer()
        stateMachine.transitionTo(StateLivePrerollRecovery(stateMachine))
    }

    override fun playbackPosition(): Int?
    {
        return stateMachine.timelineCurrentPosition()
    }

    override fun playerErrored(playerError: SessionError)
    {
        // The timer stops before the end-of-stream bookmark and the errored transition.
        stateMachine.stopTimer()
        stateMachine.setEndOfStreamBookmark()
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError)
    {
        playerErrored(playerError)
    }

    override fun playerFinished()
    {
        // Finishing stops the timer but saves no bookmark.
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateFinished(stateMachine))
    }

    override fun playerPaused()
    {
        stateMachine.setMidstreamBookmark()
        stateMachine.stopTimer()
        stateMachine.addonManagerNativePlayerWillPause()
        stateMachine.transitionTo(StatePaused(stateMachine))
    }

    override fun playerPlaying()
    {
        stateMachine.setMidstreamBookmark()
        stateMachine.stopTimer()
        stateMachine.addonManagerNativePlayerWillPlay()
        stateMachine.transitionTo(StatePlaying(stateMachine))
    }

    override fun playerRebuffering()
    {
        // no op
    }

    override fun playerRetrying()
    {
        // The timer stops here, and the retrying state restarts it when the next playout request
        // begins.
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateRetrying(stateMachine))
    }

    override fun playerSeeking()
    {
        // The timer is not stopped, so it keeps running into seeking.
        stateMachine.setMidstreamBookmark()
        stateMachine.transitionTo(StateSeeking(stateMachine))
    }

    override fun playerStopped()
    {
        stateMachine.stopTimer()
        stateMachine.setEndOfStreamBookmark()
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

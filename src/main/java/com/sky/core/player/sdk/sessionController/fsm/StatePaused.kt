/*
 * Handles session events while playback is paused. On entry it tells listeners the status is
 * PAUSED. Leaving for playing, rebuffering or retrying also informs the addon manager. Errors and
 * stops save an end-of-stream bookmark first. Resuming saves a midstream bookmark and stops the
 * timer.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.sessionController.SessionStatus

internal class StatePaused(val stateMachine: StateMachine) : State
{
    override fun becomeActive()
    {
        stateMachine.notify(SessionStatus.PAUSED)
    }

    override fun livePrerollRecovery()
    {
        // The timer starts before the recovery state takes over.
        stateMachine.startTimer()
        stateMachine.transitionTo(StateLivePrerollRecovery(stateMachine))
    }

    override fun playbackPosition(): Int?
    {
        return stateMachine.timelineCurrentPosition()
    }

    override fun playerErrored(playerError: SessionError)
    {
        // The bookmark is written before the transition, so it records the position while this
        // state is still current.
        stateMachine.setEndOfStreamBookmark()
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError)
    {
        playerErrored(playerError)
    }

    // A repeated pause event is ignored, so no second PAUSED status is sent.
    override fun playerPaused()
    {
        // no op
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
        stateMachine.startTimer()
        stateMachine.addonManagerNativePlayerIsBuffering()
        stateMachine.transitionTo(StateRebuffering(stateMachine))
    }

    override fun playerRetrying()
    {
        // REBUFFERING is sent here because the retrying state only sets the retrying flag on
        // entry.
        stateMachine.notify(SessionStatus.REBUFFERING)
        stateMachine.addonManagerNativePlayerIsBuffering()
        stateMachine.transitionTo(StateRetrying(stateMachine))
    }

    override fun playerSeeking()
    {
        // Unlike playing, a seek from pause saves no bookmark and starts no timer.
        stateMachine.transitionTo(StateSeeking(stateMachine))
    }

    override fun playerStopped()
    {
        stateMachine.setEndOfStreamBookmark()
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

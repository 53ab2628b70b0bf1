/*
 * Handles session events during active playback. On entry it tells listeners the status is
 * PLAYING, marks that playing was reached and clears the retrying flag. Most exits save a
 * midstream bookmark and tell the addon manager what the player will do. Errors and stops save an
 * end-of-stream bookmark instead. Rebuffering, seeking and live preroll recovery start the timer
 * before they transition.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.sessionController.SessionStatus

internal class StatePlaying(val stateMachine: StateMachine) : State
{
    override fun becomeActive()
    {
        stateMachine.notify(SessionStatus.PLAYING)
        stateMachine.enteredPlayingState = true
        // This resets the flag that the retrying state sets, so a successful retry ends the retry.
        stateMachine.isRetrying = false
    }

    override fun livePrerollRecovery()
    {
        stateMachine.startTimer()
        stateMachine.transitionTo(StateLivePrerollRecovery(stateMachine))
    }

    override fun playbackPosition(): Int?
    {
        return stateMachine.timelineCurrentPosition()
    }

    override fun playerErrored(playerError: SessionError)
    {
        stateMachine.setEndOfStreamBookmark()
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError)
    {
        playerErrored(playerError)
    }

    override fun playerFinished()
    {
        // Finishing saves a midstream bookmark, not the end-of-stream one used for errors and
        // stops.
        stateMachine.setMidstreamBookmark()
        stateMachine.transitionTo(StateFinished(stateMachine))
    }

    override fun playerPaused()
    {
        stateMachine.setMidstreamBookmark()
        stateMachine.addonManagerNativePlayerWillPause()
        stateMachine.transitionTo(StatePaused(stateMachine))
    }

    override fun playerPlaying()
    {
        // no op
    }

    override fun playerRebuffering()
    {
        // Bookmark, timer, addon notice, then transition: the rebuffering state expects a running
        // timer, which it later stops.
        stateMachine.setMidstreamBookmark()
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
        // Like rebuffering, a seek starts the timer and reports buffering to the addon manager.
        stateMachine.setMidstreamBookmark()
        stateMachine.startTimer()
        stateMachine.addonManagerNativePlayerIsBuffering()
        stateMachine.transitionTo(StateSeeking(stateMachine))
    }

    override fun playerStopped()
    {
        stateMachine.setEndOfStreamBookmark()
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

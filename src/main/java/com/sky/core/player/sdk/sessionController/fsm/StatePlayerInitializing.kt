/*
 * Waits for the player engine to start loading after initialisation. On entry the session state
 * code becomes PlayerEngineItem. A load event starts the timer, reports buffering to the addon
 * manager and logs the PEI Loading milestone before moving to loading. Errors and stops transition
 * directly, with no bookmark.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.common.SessionStateCode
import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.PlayerEngineEventType

internal class StatePlayerInitializing(val stateMachine: StateMachine) : State
{
    override fun becomeActive()
    {
        stateMachine.sessionStateCode = SessionStateCode.PlayerEngineItem
    }

    override fun playerErrored(playerError: SessionError)
    {
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError)
    {
        playerErrored(playerError)
    }

    override fun playerLoading()
    {
        // The timer starts before the transition, so the loading state inherits a running timer.
        stateMachine.startTimer()
        stateMachine.addonManagerNativePlayerIsBuffering()
        stateMachine.startupMilestone(Event.PEI(PlayerEngineEventType.Loading))
        stateMachine.transitionTo(StateLoading(stateMachine))
    }

    override fun playerStopped()
    {
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

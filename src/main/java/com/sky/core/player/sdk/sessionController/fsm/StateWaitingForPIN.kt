package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.MonitoringEventType
import com.sky.core.player.sdk.log.RequestEventType

/** The content needs a parental PIN: the session waits for the viewer to give it (or cancel). */
internal class StateWaitingForPIN(val stateMachine: StateMachine) : State {
    override fun becomeActive() {
        stateMachine.pinAttempts++
        stateMachine.addonManagerWaitingForUserInput()
    }

    // The PIN was given: the content is asked for again, with it.
    override fun makingPlayoutRequest() {
        stateMachine.addonManagerStopWaitingForUserInput()
        stateMachine.startupMilestone(Event.Monitoring(MonitoringEventType.Resumed))
        stateMachine.startupMilestone(Event.OVP(RequestEventType.Requesting))
        stateMachine.transitionTo(StateMakingPlayoutRequest(stateMachine))
    }

    override fun playbackPosition(): Int? = null

    override fun playerErrored(playerError: SessionError) {
        stateMachine.addonManagerStopWaitingForUserInput()
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError) = playerErrored(playerError)

    override fun playerStopped() {
        stateMachine.addonManagerStopWaitingForUserInput()
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

/*
 * Starts content setup. With addons, the session passes through StateAddonManagerInit, which logs
 * the OVP request milestone itself; without them, it goes straight to making the playout request.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.RequestEventType
import com.sky.core.player.sdk.sessionController.SessionStatus

/** The session has started and has not yet asked for its content. */
internal class StateWaitingForContent(val stateMachine: StateMachine) : State {
    override fun becomeActive() {
        stateMachine.notify(SessionStatus.WAITING_FOR_CONTENT)
    }

    override fun addonManagerInit() {
        stateMachine.transitionTo(StateAddonManagerInit(stateMachine))
    }

    /**
     * Without the addon step, the OVP Requesting milestone is logged here instead.
     */
    override fun makingPlayoutRequest() {
        stateMachine.startupMilestone(Event.OVP(RequestEventType.Requesting))
        stateMachine.transitionTo(StateMakingPlayoutRequest(stateMachine))
    }

    override fun playbackPosition(): Int? = null

    override fun playerErrored(playerError: SessionError) {
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    /**
     * An external display is treated as an error and ends the session errored.
     */
    override fun playerExternalDisplayPresent(playerError: SessionError) = playerErrored(playerError)

    override fun playerStopped() {
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

/*
 * Closes the addon step of startup: the playout request moves on to making it, while errors end
 * the session errored and a stop ends it killed.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.log.AddonEventType
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.RequestEventType

/** The addons of the session are being set up, before the content is asked for. */
internal class StateAddonManagerInit(val stateMachine: StateMachine) : State {
    override fun becomeActive() {
        stateMachine.startupMilestone(Event.Addon(AddonEventType.Loading))
    }

    /**
     * Entering this state logged addon Loading. The request closes it with Loaded before the OVP
     * Requesting milestone, so the milestones keep their startup order.
     */
    override fun makingPlayoutRequest() {
        stateMachine.startupMilestone(Event.Addon(AddonEventType.Loaded))
        stateMachine.startupMilestone(Event.OVP(RequestEventType.Requesting))
        stateMachine.transitionTo(StateMakingPlayoutRequest(stateMachine))
    }

    override fun playbackPosition(): Int? = null

    override fun playerErrored(playerError: SessionError) {
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    /**
     * An external display is handled as any other error.
     */
    override fun playerExternalDisplayPresent(playerError: SessionError) = playerErrored(playerError)

    override fun playerStopped() {
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

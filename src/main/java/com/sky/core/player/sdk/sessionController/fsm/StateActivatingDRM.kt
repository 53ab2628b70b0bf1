/*
 * Handles events that arrive while DRM is being activated. Each handled event first records the
 * DRM Responded startup milestone, then any milestone for the next step, and then moves the shared
 * StateMachine to the next state. Events not overridden fall back to the State defaults, which
 * throw or log an illegal transition.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.PlayerEngineEventType
import com.sky.core.player.sdk.log.RequestEventType

/**
 * State while DRM is being activated.
 */
internal class StateActivatingDRM(val stateMachine: StateMachine) : State {

    override fun playerStopped() {
        stateMachine.startupMilestone(Event.DRM(RequestEventType.Responded))
        stateMachine.transitionTo(StateKilled(stateMachine))
    }

    override fun fetchingAds() {
        // DRM Responded is recorded before Ads Requesting, so the startup milestones stay in the
        // order they happened.
        stateMachine.startupMilestone(Event.DRM(RequestEventType.Responded))
        stateMachine.startupMilestone(Event.Ads(RequestEventType.Requesting))
        stateMachine.transitionTo(StateFetchingAds(stateMachine))
    }

    override fun playerInitializing() {
        stateMachine.startupMilestone(Event.DRM(RequestEventType.Responded))
        // This path skips ad fetching, so no Ads milestone is recorded.
        stateMachine.startupMilestone(Event.PEI(PlayerEngineEventType.Created))
        stateMachine.transitionTo(StatePlayerInitializing(stateMachine))
    }

    override fun playerErrored(playerError: SessionError) {
        stateMachine.startupMilestone(Event.DRM(RequestEventType.Responded))
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerRetrying() {
        stateMachine.startupMilestone(Event.DRM(RequestEventType.Responded))
        stateMachine.transitionTo(StateRetrying(stateMachine))
    }

    /**
     * Overridden with an empty body because the default becomeActive would report an illegal
     * transition on entry.
     */
    override fun becomeActive() {
        // Nothing to do
    }
}

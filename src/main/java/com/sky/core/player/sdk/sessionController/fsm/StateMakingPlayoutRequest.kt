/*
 * Handles session events while the playout request is outstanding. Every exit from this state
 * first records the OVP Responded startup milestone and then moves on to DRM activation, ad
 * fetching, the PIN wait, errored or killed. On entry the session state code becomes OVP.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.common.SessionStateCode
import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.MonitoringEventType
import com.sky.core.player.sdk.log.RequestEventType

internal class StateMakingPlayoutRequest(val stateMachine: StateMachine) : State
{
    override fun activatingDRM()
    {
        // The OVP response is logged before the DRM request, so the startup milestones stay in
        // order.
        stateMachine.startupMilestone(Event.OVP(RequestEventType.Responded))
        stateMachine.startupMilestone(Event.DRM(RequestEventType.Requesting))
        stateMachine.transitionTo(StateActivatingDRM(stateMachine))
    }

    override fun becomeActive()
    {
        stateMachine.sessionStateCode = SessionStateCode.OVP
    }

    override fun fetchingAds()
    {
        stateMachine.startupMilestone(Event.OVP(RequestEventType.Responded))
        stateMachine.startupMilestone(Event.Ads(RequestEventType.Requesting))
        stateMachine.transitionTo(StateFetchingAds(stateMachine))
    }

    // No timeline exists before playout starts, so this state reports no position.
    override fun playbackPosition(): Int?
    {
        return null
    }

    override fun playerErrored(playerError: SessionError)
    {
        // An error still closes the OVP milestone before the errored state takes the error.
        stateMachine.startupMilestone(Event.OVP(RequestEventType.Responded))
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError)
    {
        // An external display is handled like any other error and follows the same milestone and
        // transition.
        playerErrored(playerError)
    }

    override fun playerStopped()
    {
        stateMachine.startupMilestone(Event.OVP(RequestEventType.Responded))
        stateMachine.transitionTo(StateKilled(stateMachine))
    }

    override fun waitingForUserInput()
    {
        stateMachine.startupMilestone(Event.OVP(RequestEventType.Responded))
        // After the response arrives, the PIN wait also records a Monitoring Paused milestone.
        stateMachine.startupMilestone(Event.Monitoring(MonitoringEventType.Paused))
        stateMachine.transitionTo(StateWaitingForPIN(stateMachine))
    }
}

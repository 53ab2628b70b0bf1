package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.PlayerEngineEventType
import com.sky.core.player.sdk.log.RequestEventType
import com.sky.core.player.sdk.log.SessionEventType

/**
 * The state machine is in this state while adverts are being fetched, before the player has initialised.
 */
internal class StateFetchingAds(val machine: StateMachine) : State {

    /**
     * These record ads responded, then advertising ready, then player created, in that order,
     * before entering initialisation.
     */
    override fun playerInitializing() {
        machine.startupMilestone(Event.Ads(RequestEventType.Responded))
        machine.startupMilestone(Event.Session(SessionEventType.AdvertisingReady))
        machine.startupMilestone(Event.PEI(PlayerEngineEventType.Created))
        machine.transitionTo(StatePlayerInitializing(machine))
    }

    /**
     * A stop still closes the ads milestone before the session is killed.
     */
    override fun playerStopped() {
        machine.startupMilestone(Event.Ads(RequestEventType.Responded))
        machine.transitionTo(StateKilled(machine))
    }

    override fun becomeActive() {
        // Nothing to do
    }
}

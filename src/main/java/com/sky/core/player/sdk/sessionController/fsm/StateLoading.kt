/*
 * Handles player events while a session is loading; becomeActive reports SessionStatus.LOADING.
 * Each handler passes a new state object built on the same stateMachine to transitionTo, so the
 * next state shares this machine's timer and add-on hooks. Handlers that leave loading for an
 * error, finish, pause, play or stop call stopTimer before the transition. livePrerollRecovery
 * calls startTimer instead, and the rebuffering and seeking handlers leave the timer running.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.log.Event
import com.sky.core.player.sdk.log.PlayerEngineEventType
import com.sky.core.player.sdk.log.SessionEventType
import com.sky.core.player.sdk.sessionController.SessionStatus

internal class StateLoading(val stateMachine: StateMachine) : State {
    override fun becomeActive() {
        stateMachine.notify(SessionStatus.LOADING)
    }

    override fun livePrerollRecovery() {
        stateMachine.startTimer()
        stateMachine.transitionTo(StateLivePrerollRecovery(stateMachine))
    }

    override fun playbackPosition(): Int? {
        return null
    }

    override fun playerErrored(playerError: SessionError) {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    /**
     * An external display is treated exactly like a player error, so it also stops the timer and
     * leads to StateErrored with the same error.
     */
    override fun playerExternalDisplayPresent(playerError: SessionError) {
        playerErrored(playerError)
    }

    override fun playerFinished() {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateFinished(stateMachine))
    }

    override fun playerLoading() {
        // Stay in the same state
    }

    override fun playerPaused() {
        stateMachine.stopTimer()
        stateMachine.addonManagerNativePlayerWillPause()
        stateMachine.transitionTo(StatePaused(stateMachine))
    }

    /**
     * Both startup milestones are recorded before stopTimer and the transition.
     * startCdnCappingService is called only on this path in these two states, not from
     * StateLoadingSeeking.playerPlaying.
     */
    override fun playerPlaying() {
        stateMachine.startupMilestone(Event.PEI(PlayerEngineEventType.Loaded))
        stateMachine.startupMilestone(Event.Session(SessionEventType.Playing))
        stateMachine.stopTimer()
        stateMachine.setMidstreamBookmark()
        stateMachine.addonManagerNativePlayerWillPlay()
        stateMachine.startCdnCappingService()
        stateMachine.transitionTo(StatePlaying(stateMachine))
    }

    override fun playerRebuffering() {
        stateMachine.transitionTo(StateRebuffering(stateMachine))
    }

    override fun playerRetrying() {
        stateMachine.notify(SessionStatus.REBUFFERING)
        stateMachine.addonManagerNativePlayerIsBuffering()
        stateMachine.transitionTo(StateRetrying(stateMachine))
    }

    override fun playerSeeking() {
        stateMachine.transitionTo(StateLoadingSeeking(stateMachine))
    }

    override fun playerStopped() {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

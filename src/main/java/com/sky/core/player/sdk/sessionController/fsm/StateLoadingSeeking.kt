/*
 * Handles player events while a seek is under way during loading, announcing SessionStatus.SEEKING
 * on becoming active. Its transitions mirror StateLoading, each building the next state on the
 * same stateMachine. Events it does not override, such as playerSeeking, playerLoading and
 * playbackPosition, fall back to the State interface's defaults.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.sessionController.SessionStatus

internal class StateLoadingSeeking(val stateMachine: StateMachine) : State {
    override fun becomeActive() {
        stateMachine.notify(SessionStatus.SEEKING)
    }

    override fun livePrerollRecovery() {
        // Delegates to the State interface's default rather than starting the timer and moving to
        // StateLivePrerollRecovery as StateLoading does.
        super.livePrerollRecovery()
    }

    override fun playerErrored(playerError: SessionError) {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError) {
        playerErrored(playerError)
    }

    override fun playerFinished() {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateFinished(stateMachine))
    }

    override fun playerPaused() {
        stateMachine.stopTimer()
        stateMachine.addonManagerNativePlayerWillPause()
        stateMachine.transitionTo(StatePaused(stateMachine))
    }

    /**
     * Unlike StateLoading, the bookmark is set before stopTimer, and no startup milestones or CDN
     * capping are triggered here.
     */
    override fun playerPlaying() {
        stateMachine.setMidstreamBookmark()
        stateMachine.stopTimer()
        stateMachine.addonManagerNativePlayerWillPlay()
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

    override fun playerStopped() {
        stateMachine.stopTimer()
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

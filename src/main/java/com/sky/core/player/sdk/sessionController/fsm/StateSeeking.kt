/*
 * Handles events while a seek runs. Leaving for playing, paused, finished, errored or killed stops
 * the timer first, while rebuffering, retrying and live preroll recovery keep it running. Error
 * and stop also set the end-of-stream bookmark before the final state.
 */
package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.sessionController.SessionStatus

/** The player seeks after playback had started; it ends playing, paused or buffering. */
internal class StateSeeking(val stateMachine: StateMachine) : State {
    override fun becomeActive() {
        stateMachine.notify(SessionStatus.SEEKING)
    }

    override fun livePrerollRecovery() {
        stateMachine.transitionTo(StateLivePrerollRecovery(stateMachine))
    }

    /**
     * The position comes from the timeline, unlike the states before playback, which report null.
     */
    override fun playbackPosition(): Int? = stateMachine.timelineCurrentPosition()

    override fun playerErrored(playerError: SessionError) {
        stateMachine.stopTimer()
        stateMachine.setEndOfStreamBookmark()
        stateMachine.transitionTo(StateErrored(stateMachine, playerError))
    }

    override fun playerExternalDisplayPresent(playerError: SessionError) = playerErrored(playerError)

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
     * Playback resumed after the seek: the midstream bookmark is set before the addons hear that
     * the player will play.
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

    /**
     * Retrying is reported with the REBUFFERING status, and the addons hear buffering, before the
     * state changes.
     */
    override fun playerRetrying() {
        stateMachine.notify(SessionStatus.REBUFFERING)
        stateMachine.addonManagerNativePlayerIsBuffering()
        stateMachine.transitionTo(StateRetrying(stateMachine))
    }

    // A further seek while seeking stays here.
    override fun playerSeeking() = Unit

    override fun playerStopped() {
        stateMachine.stopTimer()
        stateMachine.setEndOfStreamBookmark()
        stateMachine.transitionTo(StateKilled(stateMachine))
    }
}

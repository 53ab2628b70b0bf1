package com.sky.core.player.sdk.sessionController.fsm

import com.sky.core.player.sdk.exception.SessionError
import com.sky.core.player.sdk.sessionController.SessionStatus

/** A state the session never leaves: it ended, by error or by stop. */
internal sealed interface FinalState : State {
    // A session that ended ignores any later stop.
    override fun playerStopped() = Unit
}

/** The session ended with an error. */
internal class StateErrored(val stateMachine: StateMachine, val error: SessionError) : FinalState {
    override fun becomeActive() {
        stateMachine.notify(SessionStatus.ERRORED, error)
    }

    // A second error of an ended session is not reported again.
    override fun playerErrored(playerError: SessionError) = Unit

    override fun playbackPosition(): Int? = null
}

/** The session was stopped. */
internal class StateKilled(val stateMachine: StateMachine) : FinalState {
    override fun becomeActive() {
        stateMachine.notify(SessionStatus.KILLED)
    }

    override fun playerErrored(playerError: SessionError) = Unit

    override fun playbackPosition(): Int? = null
}

/*
 * Builds a colon-separated error code string from an original code plus session, player and ad
 * state codes, with an optional "VSF:" prefix. A caller constructs it with the original code,
 * chains any of the with* setters in any order (each returns this same builder through apply),
 * then calls build(). A setter called twice keeps only its last value. Setters never called leave
 * their defaults in the output. The player part comes from collapsing a session state-machine
 * State into a PlayerStateCode.
 */
package com.sky.core.player.sdk.exception

import com.sky.core.player.sdk.common.AdStateCode
import com.sky.core.player.sdk.common.PlayerStateCode
import com.sky.core.player.sdk.common.SessionStateCode
import com.sky.core.player.sdk.sessionController.fsm.FinalState
import com.sky.core.player.sdk.sessionController.fsm.State
import com.sky.core.player.sdk.sessionController.fsm.StateActivatingDRM
import com.sky.core.player.sdk.sessionController.fsm.StateAddonManagerInit
import com.sky.core.player.sdk.sessionController.fsm.StateErrored
import com.sky.core.player.sdk.sessionController.fsm.StateFetchingAds
import com.sky.core.player.sdk.sessionController.fsm.StateFinished
import com.sky.core.player.sdk.sessionController.fsm.StateKilled
import com.sky.core.player.sdk.sessionController.fsm.StateLivePrerollRecovery
import com.sky.core.player.sdk.sessionController.fsm.StateLoading
import com.sky.core.player.sdk.sessionController.fsm.StateLoadingSeeking
import com.sky.core.player.sdk.sessionController.fsm.StateMakingPlayoutRequest
import com.sky.core.player.sdk.sessionController.fsm.StatePaused
import com.sky.core.player.sdk.sessionController.fsm.StatePlayerInitializing
import com.sky.core.player.sdk.sessionController.fsm.StatePlaying
import com.sky.core.player.sdk.sessionController.fsm.StateRebuffering
import com.sky.core.player.sdk.sessionController.fsm.StateRetrying
import com.sky.core.player.sdk.sessionController.fsm.StateSeeking
import com.sky.core.player.sdk.sessionController.fsm.StateWaitingForContent
import com.sky.core.player.sdk.sessionController.fsm.StateWaitingForPIN

internal class ErrorCodeBuilder(private val originalErrorCode: String) {

    /**
     * A getter rather than a stored value, so each build() reads whatever withVsf last set.
     */
    private val vsfPrefix: String
        get() = if (isVsf) "VSF:" else ""

    // Bear in mind this shrinks the full state of the player to a single enum. As such historical info may be lost, this is for error tracking purposes only.
    private fun State.toPlayerStateCode(): PlayerStateCode {
        // The when is an expression with no else branch, so a new State or FinalState subtype
        // needs its own branch here. Setup states, StateRetrying and StateErrored give null.
        // StateLoadingSeeking is reported as Loading.
        val playerState = when (this) {
            is StateWaitingForContent,
            is StateMakingPlayoutRequest,
            is StateWaitingForPIN,
            is StateAddonManagerInit,
            is StateFetchingAds,
            is StatePlayerInitializing,
            is StateActivatingDRM,
            is StateLivePrerollRecovery -> null

            is StateRetrying -> null

            is StateLoading -> PlayerStateCode.Loading
            is StatePlaying -> PlayerStateCode.Playing
            is StateSeeking -> PlayerStateCode.Seeking
            is StateLoadingSeeking -> PlayerStateCode.Loading
            is StatePaused -> PlayerStateCode.Paused
            is StateRebuffering -> PlayerStateCode.Buffering
            is StateFinished -> PlayerStateCode.Finished
            is FinalState -> when (this) {
                is StateErrored -> null
                is StateKilled -> PlayerStateCode.Stopped
            }
        }

        // Every null branch above ends up as PlayerStateCode.Null, the same value the builder
        // starts with.
        return playerState ?: PlayerStateCode.Null
    }

    fun withAdState(state: AdStateCode) = apply { adState = state }

    /**
     * The State is converted immediately, so only the resulting code is kept, not the State
     * object.
     */
    fun withMachineState(state: State) = apply { playerStateCode = state.toPlayerStateCode() }

    fun withSessionStateCode(state: SessionStateCode?) = apply { sessionStateCode = state }

    // Defines whether an error is coming from Video Start Failure, true if video failure has not started.
    fun withVsf(isVsf: Boolean) = apply { this.isVsf = isVsf }

    fun build(): String {
        // With session code left null, the template writes the text "null" in that slot, e.g.
        // original "E1" with VSF set gives "VSF:E1:null:" followed by the player and ad codes.
        return "$vsfPrefix$originalErrorCode:${sessionStateCode?.code}:${playerStateCode.code}:${adState.code}"
    }

    /**
     * These defaults are assigned at construction, before any with* call, despite being declared
     * below the methods.
     */
    private var sessionStateCode: SessionStateCode? = null
    /**
     * Without withAdState the ad slot reports MainContent.
     */
    private var adState = AdStateCode.MainContent
    private var playerStateCode: PlayerStateCode = PlayerStateCode.Null
    /**
     * False by default, so build() omits the "VSF:" prefix unless withVsf(true) was called.
     */
    private var isVsf = false

    companion object
}

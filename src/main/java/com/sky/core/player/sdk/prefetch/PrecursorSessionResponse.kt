/*
 * Models, as a sealed hierarchy, what a precursor session reports: state and state-code updates, a
 * prefetched playout response with its ad data, a wait for a PIN with the attempt count, or a
 * failure carrying its Throwable.
 */
package com.sky.core.player.sdk.prefetch

import com.sky.core.player.addon.common.ads.AdBreakDataHolder
import com.sky.core.player.sdk.common.SessionStateCode
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.PinOvpError
import com.sky.core.player.sdk.sessionController.PrecursorSessionState

sealed class PrecursorSessionResponse {
    /**
     * precursor session state updated
     */
    data class PrecursorSessionStateUpdate(val state: PrecursorSessionState) :
        PrecursorSessionResponse()

    /**
     * The code is nullable, so an update may carry no state code.
     */
    data class SessionStateCodeUpdate(val code: SessionStateCode?) : PrecursorSessionResponse()

    /**
     * data has been successfully prefetched
     */
    data class Success(val playoutResponse: PlayoutResponse, val adBreakDataHolder: AdBreakDataHolder) :
        PrecursorSessionResponse()

    /**
     * waiting for pin
     */
    data class WaitingForPin(val error: PinOvpError, val pinAttempts:Int) : PrecursorSessionResponse()

    /**
     * prefetch returned an error
     */
    data class Error(val error: Throwable) : PrecursorSessionResponse()
}

package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.data.PinOvpError

/** The outcome of a playout request: the playout, a PIN to ask for, or a failure. */
sealed class SessionContentResponse {
    data class Success(val playoutResponse: PlayoutResponse) : SessionContentResponse()
    data class WaitingForPin(val errorCode: PinOvpError, val pinAttempts: Int) : SessionContentResponse()
    data class Error(val exception: Exception) : SessionContentResponse()
}

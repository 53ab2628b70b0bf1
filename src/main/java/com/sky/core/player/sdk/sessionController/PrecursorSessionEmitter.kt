package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse
import kotlinx.coroutines.flow.SharedFlow

/** The stream of a precursor's responses that its session listens to. */
interface PrecursorSessionEmitter {
    suspend fun emit(precursorSessionResponse: PrecursorSessionResponse)

    fun listen(): SharedFlow<PrecursorSessionResponse>
}

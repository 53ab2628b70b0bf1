/*
 * Publishes precursor session responses on a shared flow: emit logs each response and then hands
 * it to the flow, and listen returns that same flow, so every collector sees what is emitted.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse
import kotlinx.coroutines.flow.MutableSharedFlow

@Suppress("demeterofLaw", "maxLineLength")
class PrecursorSessionEmitterImpl : PrecursorSessionEmitter {

    private val tag = SessionPrecursor::class.java.simpleName

    /**
     * Replay of 10 lets a late collector still receive the last ten responses; with no collectors,
     * an eleventh emit drops the oldest.
     */
    private val precursorResponseFlow =
        MutableSharedFlow<PrecursorSessionResponse>(replay = 10, extraBufferCapacity = 0)

    override suspend fun emit(precursorSessionResponse: PrecursorSessionResponse) {
        CvLog.d(tag) { "emit $precursorSessionResponse" }
        precursorResponseFlow.emit(precursorSessionResponse)
    }

    override fun listen() = precursorResponseFlow

    companion object
}

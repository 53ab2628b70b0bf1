/*
 * Collects precursor session responses from a flow and hands each one to the session controller on
 * its main coroutine dispatcher. The emitter stays suspended until handling of that response
 * finishes, so responses are handled one at a time and in order.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class PrecursorResponseCollector(
    private val sessionController: SessionControllerImpl,
) : FlowCollector<PrecursorSessionResponse> {

    override suspend fun emit(value: PrecursorSessionResponse) {
        withContext(sessionController.threadScope.mainCoroutineDispatcher) {
            sessionController.handlePrecursorResponse(value)
        }
    }
}

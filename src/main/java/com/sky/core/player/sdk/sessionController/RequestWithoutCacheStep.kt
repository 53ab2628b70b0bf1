/*
 * Starts a precursor request that uses no cache. If initialiseAddOnManager is set, it reports
 * AddonManagerInitStart, records the Initialised stage, starts the add-on manager and then reports
 * MakingPlayoutRequest. Otherwise it reports MakingPlayoutRequest only when retrying. In every
 * case the playout request is given to finishStep as the callback for the Init step.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse
import com.sky.core.player.sdk.prefetch.PrefetchStep

internal suspend fun SessionPrecursorImpl.requestWithoutCacheStep(
    initialiseAddOnManager: Boolean,
    retry: Boolean,
) {
    if (initialiseAddOnManager) {
        CvLog.d(tag, null, InitialiseAddOnManagerLog(initialiseAddOnManager))
        with(precursorResponseDispatcher) {
            emitOrCache(
                PrecursorSessionResponse.PrecursorSessionStateUpdate(
                    PrecursorSessionState.AddonManagerInitStart
                )
            )
            recordAnalyticsStage(PrefetchStage.Initialised)
            // The argument is true for a normal session and false for a prefetch session.
            startAddOnManager(!isPrefetchSession)
            emitOrCache(
                PrecursorSessionResponse.PrecursorSessionStateUpdate(
                    PrecursorSessionState.MakingPlayoutRequest
                )
            )
        }
    } else if (retry) {
        precursorResponseDispatcher.emitOrCache(
            PrecursorSessionResponse.PrecursorSessionStateUpdate(
                PrecursorSessionState.MakingPlayoutRequest
            )
        )
    }
    finishStep(
        PrefetchStep.Init,
        WithoutCachePlayoutRequest(this, retry),
    )
}

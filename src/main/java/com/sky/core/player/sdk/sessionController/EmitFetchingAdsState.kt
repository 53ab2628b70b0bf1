/*
 * Wraps one action in a no-argument callback: it sends a FetchingAds state update to the
 * precursor's response dispatcher, which either emits it or caches it.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse

internal class EmitFetchingAdsState(private val precursor: SessionPrecursorImpl) : () -> Unit {
    override fun invoke() {
        precursor.precursorResponseDispatcher.emitOrCache(
            PrecursorSessionResponse.PrecursorSessionStateUpdate(
                PrecursorSessionState.FetchingAds
            )
        )
    }
}

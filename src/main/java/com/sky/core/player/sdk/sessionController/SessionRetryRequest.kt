/*
 * Suspends while requesting a fresh precursor response marked as a session retry, built from the
 * machine's pin attempts, the resolved journey context and the retry cache's current CDN.
 */
package com.sky.core.player.sdk.sessionController

class SessionRetryRequest(private val controller: SessionControllerImpl) {
    suspend operator fun invoke() = with(controller) {
        sessionPrecursor.requestPrecursorResponse(
            listener = this,
            params = OVPRequestParams(
                machine.pinAttempts,
                resolveJourneyContext(),
                sessionRetryCache.currentCdn
            ),
            offlineStopNeeded = false,
            sessionRetry = true
        )
    }
}

package app

import app.debug.DebugRepository
import app.debug3.DebugActionId
import logging.AppLogger
import subscription.SubscriptionSetup

/**
 * Starts billing with the app (the job of app.di.BillingInitCoroutine): the Play Billing client is
 * connected only while the Project Beacon debug flag is on.
 */
class SessionStore(
    private val debugRepository: DebugRepository,
    private val subscriptionSetup: SubscriptionSetup,
) {
    suspend fun listenToBillingState() {
        if (!debugRepository.isEnabled(DebugActionId.PROJECT_BEACON)) {
            AppLogger.debug("BILLING_INIT: Project Beacon flag is off - billing not initialized")
            return
        }
        // A setup failure is logged; the app goes on without billing.
        try {
            subscriptionSetup.initialize()
            AppLogger.debug("BILLING_INIT: Billing client initialized")
        } catch (e: Exception) {
            AppLogger.error(e, "BILLING_INIT: Failed to initialize billing")
        }
    }
}

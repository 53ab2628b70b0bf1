package app

import app.debug.DebugRepository
import app.debug3.DebugActionId
import app.di.BillingLifecycleCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import subscription.SubscriptionSetup

/**
 * Starts billing with the app (the job of app.di.BillingInitCoroutine): the Play Billing client is
 * connected only while the Project Beacon debug flag is on, and then [billingLifecycle] wires the
 * foreground sync and the pending purchase-receipt work to the process lifecycle.
 */
class SessionStore(
    private val debugRepository: DebugRepository,
    private val subscriptionSetup: SubscriptionSetup,
    private val billingLifecycle: BillingLifecycleCoroutine,
) {
    suspend fun listenToBillingState() {
        if (!debugRepository.isEnabled(DebugActionId.PROJECT_BEACON)) {
            AppLogger.debug("BILLING_INIT: Project Beacon flag is off - billing not initialized")
            return
        }
        // A setup failure is logged; the app goes on without billing.
        try {
            subscriptionSetup.initialize()
            AppLogger.debug("BILLING_INIT: Billing client initialized, wiring lifecycle")
            // Start lifecycle management on the main thread
            withContext(Dispatchers.Main, billingLifecycle)
        } catch (e: Exception) {
            AppLogger.error(e, "BILLING_INIT: Failed to initialize billing")
        }
    }
}

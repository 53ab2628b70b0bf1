/*
 * Initializes the billing client at startup, but only when the PROJECT_BEACON debug flag is on. It
 * then switches to the main dispatcher to run BillingLifecycleCoroutine, which attaches the
 * lifecycle observer. Any exception from initialization or wiring is logged rather than rethrown,
 * so the caller's coroutine continues.
 */
package app.di

import com.eltevio.android.EltevioApplication
import app.debug3.DebugActionId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

class BillingInitCoroutine(
    private val application: EltevioApplication,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Check feature flag to control BillingClient initialization
        val debugRepository = application.debugRepository
        val isProjectBeaconEnabled = debugRepository.isEnabled(DebugActionId.PROJECT_BEACON)
        // With the flag off, the step returns early, so neither the client nor the lifecycle
        // observer is set up.
        if (!isProjectBeaconEnabled) {
            AppLogger.log.debug("BILLING_INIT: Project Beacon flag is off - billing not initialized")
            return
        }

        try {
            // Initialize BillingClient
            val initializeBilling = application.initializeBillingUseCase
            initializeBilling.repository.client.initialize()

            AppLogger.log.debug("BILLING_INIT: Billing client initialized, wiring lifecycle")

            // Start lifecycle management on the main thread
            withContext(Dispatchers.Main, BillingLifecycleCoroutine(application))
        } catch (e: Exception) {
            AppLogger.log.error(e, "BILLING_INIT: Failed to initialize billing")
        }
    }
}

/*
 * Syncs purchases through the billing repository and logs any failure instead of propagating it.
 */
package app.di

import logging.AppLogger

class ForegroundBillingSync(private val holder: BillingLifecycleHolder) {
    suspend operator fun invoke() {
        runCatching { holder.repository.syncPurchases() }
            .onFailure { t -> AppLogger.logFailure(t, "BILLING_LIFECYCLE: foreground sync failed") }
    }
}

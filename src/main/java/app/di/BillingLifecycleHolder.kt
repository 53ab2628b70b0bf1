package app.di

import app.compat.ProxyAdapter
import app.work.ReceiptWorkScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds what the foreground billing sync and the pending purchase-receipt
 * work need, together with the scope the sync runs in.
 */
class BillingLifecycleHolder(
    val repository: ProxyAdapter,
    /** Provides the scheduler for the pending purchase-receipt work. */
    val worker: dagger.Lazy<ReceiptWorkScheduler>,
) {
    /**
     * Each holder creates this scope once, and the foreground billing sync is launched in it on
     * every start.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    var observerAdded = false
}

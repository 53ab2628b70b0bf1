package app.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import app.billing4.SubscriptionProductRepository
import com.eltevio.android.core.data.worker.SendPurchaseReceiptWorker
import app.work.ReceiptWorkScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds what the foreground billing sync and the pending purchase-receipt
 * work need, together with the scope the sync runs in.
 */
class BillingLifecycleHolder(
    val repository: SubscriptionProductRepository,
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

/** The process observer of the billing holder (AppLifecycleObserver's other kind in the release build). */
class BillingLifecycleObserver(private val target: BillingLifecycleHolder) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // Refresh billing state and schedule the pending receipt retry on foreground
        val holder = target
        holder.scope.launch {
            ForegroundBillingSync(holder).invoke()
        }
        // Schedule any pending purchase-receipt retry
        val workScheduler = holder.worker.get()
        // The only constraint is a connected network. Battery, charging, idle and storage
        // are not checked.
        val request = OneTimeWorkRequestBuilder<SendPurchaseReceiptWorker>()
            .setConstraints(
                Constraints(
                    requiredNetworkType = NetworkType.CONNECTED,
                    requiresBatteryNotLow = false,
                    requiresCharging = false,
                    requiresDeviceIdle = false,
                    requiresStorageNotLow = false,
                    contentTriggerUpdateDelayMillis = -1L,
                    contentTriggerMaxDelayMillis = -1L,
                    contentUriTriggers = emptySet(),
                )
            )
            .build()
        // KEEP leaves an already queued or running PurchaseReceiptWorker in place, so
        // repeated foregrounds do not pile up duplicates.
        workScheduler.workManager.enqueueUniqueWork(
            "PurchaseReceiptWorker",
            ExistingWorkPolicy.KEEP,
            request,
        )
    }
}

package app.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import logging.AppLogger
import com.comscore.Analytics
import com.eltevio.android.core.data.worker.SendPurchaseReceiptWorker
import kotlinx.coroutines.launch

/**
 * A kind of 0 expects target to be an AnalyticsContext. Any other kind expects a
 * BillingLifecycleHolder. A mismatched target throws ClassCastException in onStart.
 */
class AppLifecycleObserver(
    private val target: Any,
    private val kind: Int,
) : DefaultLifecycleObserver {

    /**
     * onDestroy and onPause do nothing for any kind.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {}
    }

    override fun onPause(owner: LifecycleOwner) {
        when (kind) {}
    }

    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val ctx = target as AnalyticsContext
                // Comscore is told about foreground entry unless it is switched off.
                if (ctx.comscoreLifecycleHandler.loader.isComscoreDisabled().not()) {
                    Analytics.notifyEnterForeground()
                }
                // The ad id is fetched in the context's own scope, so onStart returns without
                // waiting for it.
                ctx.scope.launch {
                    AdIdCacheWriter(ctx).invoke()
                }
                AppLogger.log("App enters foreground")
            }
            else -> {
                // Refresh billing state and schedule the pending receipt retry on foreground
                val holder = target as BillingLifecycleHolder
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
    }

    override fun onStop(owner: LifecycleOwner) {
        // For any kind other than 0, onStop does nothing.
        when (kind) {
            0 -> {
                val ctx = target as AnalyticsContext
                if (ctx.comscoreLifecycleHandler.loader.isComscoreDisabled().not()) {
                    Analytics.notifyExitForeground()
                }
                AppLogger.log("App exits foreground")
            }
        }
    }
}

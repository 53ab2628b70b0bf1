/*
 * Registers one BillingLifecycleObserver on the process lifecycle per billing lifecycle manager,
 * using the manager's observerAdded flag as the guard.
 */
package app.di

import androidx.lifecycle.ProcessLifecycleOwner
import com.eltevio.android.EltevioApplication
import kotlinx.coroutines.CoroutineScope

class BillingLifecycleCoroutine(
    private val application: EltevioApplication,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val billingLifecycle = application.billingLifecycleManager
        // The flag stops repeated runs from adding duplicate observers; the check and set are not
        // locked, so this relies on running on the main thread.
        if (!billingLifecycle.observerAdded) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                BillingLifecycleObserver(
                    billingLifecycle,
                ),
            )
            billingLifecycle.observerAdded = true
        }
    }
}

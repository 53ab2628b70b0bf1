/*
 * Exposes suspending MeasurementClient calls as Guava ListenableFutures. Each supported call
 * starts an async coroutine on a fresh Dispatchers.Default scope that runs a small wrapper class
 * holding this manager. The resulting Deferred is then converted with DeferredFutureAdapter.
 */
package measurement.api

import adapter.DeferredFutureAdapter
import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import measurement.client.DeletionRequest
import measurement.client.MeasurementClient
import measurement.client.SourceRequest
import measurement.client.WebSourceRequest
import measurement.client.WebTriggerRequest

class MeasurementManagerFutures(val client: MeasurementClient) {
    public fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    /**
     * The future completes with the status the client returns; each call creates its own scope, so
     * these coroutines are not tied to the manager's lifetime.
     */
    public fun getMeasurementApiStatus(): ListenableFuture<Int> {
        return DeferredFutureAdapter.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async(block = MeasurementStatusCoroutine(this)),
        )
    }

    public fun registerSources(request: SourceRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    /**
     * event may be null; it is passed unchanged to the client's registerSource.
     */
    public fun registerSource(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit> {
        return DeferredFutureAdapter.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async(block = RegisterClickCoroutine(this, attributionSource, event)),
        )
    }

    /**
     * The future completes with Unit once the client's trigger registration returns.
     */
    public fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        return DeferredFutureAdapter.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async(block = RegisterTriggerCoroutine(this, trigger)),
        )
    }

    public fun registerWebSource(request: WebSourceRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    public fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}

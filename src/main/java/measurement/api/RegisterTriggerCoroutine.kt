/*
 * Coroutine body for registerTrigger; it forwards the trigger URI to the client and returns Unit.
 */
package measurement.api

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class RegisterTriggerCoroutine(
    private val manager: MeasurementManagerFutures,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.client.registerTrigger(uri)
    }
}

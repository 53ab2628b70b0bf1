/*
 * Coroutine body for registerSource; it forwards the attribution URI and the optional input event
 * to the client.
 */
package measurement.api

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope

class RegisterClickCoroutine(
    private val manager: MeasurementManagerFutures,
    private val uri: Uri,
    private val event: InputEvent?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.client.registerSource(uri, event)
    }
}

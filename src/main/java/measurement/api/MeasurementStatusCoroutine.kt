/*
 * Coroutine body for getMeasurementApiStatus; it returns the client's status code unchanged.
 */
package measurement.api

import kotlinx.coroutines.CoroutineScope

class MeasurementStatusCoroutine(
    private val manager: MeasurementManagerFutures,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return manager.client.getMeasurementApiStatus()
    }
}

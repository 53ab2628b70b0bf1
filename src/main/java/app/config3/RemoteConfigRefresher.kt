/*
 * Fetches and activates Remote Config through the fetcher's Firebase instance, then emits one Unit
 * to the collector. If either step throws, it waits 10 seconds and tries again with no limit.
 * refresh returns only after both succeed, so it can suspend indefinitely.
 */
package app.config3

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

class RemoteConfigRefresher(
    private val fetcher: RemoteConfigFetcher,
) {
    suspend fun refresh(scope: FlowCollector<Unit>) {
        try {
            fetcher.firebaseConfig.fetchAndActivate().await()
            scope.emit(Unit)
            return
        } catch (e: Exception) {
            // Retried below
        }
        // Retry every 10 seconds until fetching and emitting succeed
        while (true) {
            delay(10000L)
            try {
                fetcher.firebaseConfig.fetchAndActivate().await()
                scope.emit(Unit)
                return
            } catch (e: Exception) {
                // Retried on the next iteration
            }
        }
    }
}

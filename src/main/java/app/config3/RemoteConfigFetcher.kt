package app.config3

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

/**
 * Fetches and activates the latest Firebase Remote Config values.
 *
 * This class delegates to [FirebaseRemoteConfig.fetchAndActivate] and returns
 * a simple boolean indicating whether the fetch+activate step succeeded.
 */
class RemoteConfigFetcher(val firebaseConfig: FirebaseRemoteConfig) {

    /**
     * Executes remote config fetch and activation.
     *
     * @return true if [FirebaseRemoteConfig.fetchAndActivate] completed successfully,
     *         false if it failed.
     */
    suspend fun tryFetchAndActivate(): Boolean {
        // Any Exception becomes false and is discarded, so callers cannot tell why it failed.
        return try {
            firebaseConfig.fetchAndActivate().await()
            // The Boolean carried by the completed task is ignored; completing alone counts as
            // success.
            true
        } catch (e: Exception) {
            false
        }
    }
}

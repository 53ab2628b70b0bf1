/*
 * Turns Firebase Remote Config into a stream for a producer. collect first sends sceneFactory's
 * result for the current config, then registers a FormCallbacks update listener and keeps it until
 * the channel closes.
 */
package app.config3

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import signals.TabSelectionSignal

class SceneCollector(
    private val sceneFactory: TabSelectionSignal,
    private val registry: FirebaseRemoteConfig,

    ) {
    suspend fun collect(scope: ProducerScope<Any?>) {
        scope.trySend(sceneFactory(
            registry
        ))

        // Register a listener that sends new values on config updates
        val invalidateCallback = FormCallbacks(
            registry,
            scope,
            sceneFactory
        )

        val listener = registry.addOnConfigUpdateListener(invalidateCallback)

        // awaitClose suspends until the channel is closed or the scope is cancelled, and removing
        // the listener then stops any further sends.
        scope.awaitClose { listener.remove() }
    }

}

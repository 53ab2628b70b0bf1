/*
 * Streams the value of one preference key into a ProducerScope. The current value is sent first,
 * and each later change reported through a PreferenceListener is offered with trySend. The
 * listener sits in the helper's per-key listener set until the consumer closes the channel.
 */
package app.push

import app.helpers.MultiTaskHelper
import app.listeners.ListenerRegistration
import app.listeners.PreferenceListener
import app.storage.PreferenceStorage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class KeyLoader(private val helper: MultiTaskHelper, private val key: String) {
    suspend fun load(scope: ProducerScope<String>) {
        // send suspends until accepted, so the initial value always precedes any change.
        scope.send(helper.getString(key))

        // trySend never suspends, so it can run inside the listener callback; a value the channel
        // cannot take is dropped.
        val emit = { value: String -> scope.trySend(value) }
        val onChange = { emit(helper.getString(key)) }

        // Last known value of the key, read from storage according to the requested type
        val current = Ref.ObjectRef<String>()
        // Fixed to String::class, so the when reads storage.getString.
        val type = String::class
        val storage = helper.storage as PreferenceStorage
        current.element = when (type) {
            Int::class -> storage.getInt(key) as String
            Long::class -> storage.getLong(key) as String
            String::class -> storage.getString(key)
            Float::class -> storage.getFloat(key) as String
            Double::class -> storage.getDouble(key) as String
            Boolean::class -> storage.getBoolean(key) as String
            else -> throw IllegalArgumentException("Invalid type!")
        }

        val listener = PreferenceListener(helper, key, current, onChange)
        val listeners = helper.listeners as LinkedHashMap<String, MutableSet<PreferenceListener>>
        // getOrPut creates the key's set for its first listener; LinkedHashSet keeps insertion
        // order.
        listeners.getOrPut(key) { LinkedHashSet() }.add(listener)

        val registration = ListenerRegistration { listeners[key]?.remove(listener) }
        // Suspends until the channel is closed or cancelled, then unregisters; without it load
        // would return and the flow would end.
        scope.awaitClose { registration.remove() }
    }
}

/*
 * Forwards one key from each Preferences value to the wrapped collector. Kind 0 casts the value to
 * Boolean, defaulting to false; any other kind passes it on unchanged.
 */
package app.flow3

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlowMapper(private val collector: FlowCollector<Any?>, private val key: Preferences.Key<*>, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> collector.emit(((value as Preferences)[key] as Boolean?) ?: false)
            else -> collector.emit((value as Preferences)[key])
        }
    }
}

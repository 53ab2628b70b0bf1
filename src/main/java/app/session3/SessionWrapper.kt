package app.session3

import app.flow4.NetworkMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The network gate of the view models: createFlow() is true while the device is offline, when
 * they show a generic error in place of the real one. Built without a monitor it only holds the
 * value the DI graph hands through it.
 */
class SessionWrapper(private val networkMonitor: NetworkMonitor? = null) {
    var value: Any? = null

    fun createFlow(): Flow<Boolean> = networkMonitor!!.connectivityFlow.map { online -> !online }
}

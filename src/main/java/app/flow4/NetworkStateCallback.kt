package app.flow4

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

/**
 * A [ConnectivityManager.NetworkCallback] that pushes boolean connectivity changes
 * into a flow emission.
 * 当网络状态发生变化时，它会自动通知订阅者。
 *
 * @property callback the callback to emit connectivity changes to.
 */
class NetworkStateCallback(
    private val callback: ProducerScope<Boolean>
) : ConnectivityManager.NetworkCallback() {

    /**
     * Every available network is tracked, so losing one reports offline only once no other network
     * remains.
     */
    private val networks: MutableSet<Network> = mutableSetOf()

    override fun onAvailable(network: Network) {
        networks.add(network)
        callback.trySend(true)
    }

    override fun onLost(network: Network) {
        networks.remove(network)
        callback.trySend(networks.isNotEmpty())
    }
}

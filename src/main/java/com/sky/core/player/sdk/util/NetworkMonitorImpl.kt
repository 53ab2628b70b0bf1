/*
 * Tracks which transport (cellular, Bluetooth, Ethernet or Wi-Fi) the active network uses and
 * tells registered listeners when it changes. The first register installs a ConnectivityManager
 * callback, and every callback event re-reads the active network. Listeners are notified only when
 * the resolved transport differs from the cached value. Removing the last listener drops the
 * system callback, and the next register installs a fresh one. The cached transport starts from a
 * reading taken at construction.
 */
package com.sky.core.player.sdk.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.sky.core.player.sdk.cvLogger.CvLog

internal class NetworkMonitorImpl(private val context: Context) : NetworkMonitor {

    private val tag = NetworkMonitorImpl::class.java.simpleName
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkMonitorListeners = mutableListOf<NetworkMonitor.NetworkMonitorListener>()
    /**
     * Must stay below connectivityManager, since Kotlin runs property initializers in order and
     * resolveNetworkTransportType reads that field. Null means no active network, or one using
     * none of the four transports.
     */
    private var lastKnownActiveNetworkTransportType: Int? = resolveNetworkTransportType()

    private var networkCallback: NetworkCallback? = null
    private fun registerNetworkCallback() {
        // The null check stops a second system registration when further listeners register.
        if (networkCallback == null) {
            val request = NetworkRequest.Builder()
            request.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            request.addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            request.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            networkCallback = object : NetworkCallback() {
                // Every event ignores its network argument and re-resolves from the active
                // network, so an event about a non-default network usually produces no
                // notification.
                override fun onAvailable(network: Network) {
                    resolveAndNotifyNetworkTransportTypeChangedIfNeeded()
                }

                override fun onLost(network: Network) {
                    resolveAndNotifyNetworkTransportTypeChangedIfNeeded()
                }

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    resolveAndNotifyNetworkTransportTypeChangedIfNeeded()
                }

                override fun onUnavailable() {
                    resolveAndNotifyNetworkTransportTypeChangedIfNeeded()
                }
            }
            connectivityManager.registerNetworkCallback(request.build(), networkCallback!!)
        }
    }

    private fun resolveAndNotifyNetworkTransportTypeChangedIfNeeded() {
        val newNetworkTransportType = resolveNetworkTransportType()
        // Filters out repeats: for example, Wi-Fi to Wi-Fi after a capabilities change notifies no
        // one, while Wi-Fi to null after a loss notifies every listener with null.
        if (newNetworkTransportType != lastKnownActiveNetworkTransportType) {
            lastKnownActiveNetworkTransportType = newNetworkTransportType
            networkMonitorListeners.forEach {
                it.onNetworkTransportTypeChanged(newNetworkTransportType)
            }
        }
    }

    private fun activeNetworkCapabilities(connectivityManager: ConnectivityManager): NetworkCapabilities? =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    private fun resolveNetworkTransportType(): Int? {
        val curNetwork = activeNetworkCapabilities(connectivityManager)
        return when {
            // The order of checks sets priority: a network reporting both cellular and Wi-Fi
            // resolves to cellular.
            curNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> NetworkCapabilities.TRANSPORT_CELLULAR
            curNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) == true -> NetworkCapabilities.TRANSPORT_BLUETOOTH
            curNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> NetworkCapabilities.TRANSPORT_ETHERNET
            curNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> NetworkCapabilities.TRANSPORT_WIFI
            else -> null
        }
    }

    @Suppress("SwallowedException")
    private fun unregisterNetworkCallback() {
        try {
            // An IllegalArgumentException is logged and swallowed, and finally clears the field
            // either way so that registerNetworkCallback builds a new callback next time.
            networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        } catch (e: IllegalArgumentException) {
            CvLog.e(tag, e) { "Failed trying to unregisterNetworkCallback" }
        } finally {
            networkCallback = null
        }
    }

    override fun getActiveNetworkTransportType(): Int? {
        return lastKnownActiveNetworkTransportType
    }

    override fun register(listener: NetworkMonitor.NetworkMonitorListener) {
        // A listener that is already present is not added twice, but it still receives the cached
        // value immediately, just as a new one does.
        if (!networkMonitorListeners.contains(listener)) {
            networkMonitorListeners.add(listener)
        }
        // This first call runs before the system callback is installed, so it passes the value
        // cached at construction or by the last event.
        listener.onNetworkTransportTypeChanged(lastKnownActiveNetworkTransportType)

        registerNetworkCallback()
    }

    override fun unregister(listener: NetworkMonitor.NetworkMonitorListener) {
        networkMonitorListeners.remove(listener)

        // The system callback is dropped only once the last listener is removed; it is created
        // again on the next register.
        if (networkMonitorListeners.isEmpty()) {
            unregisterNetworkCallback()
        }
    }

    private class NetworkListener : BroadcastReceiver() {
        private lateinit var networkMonitor: NetworkMonitorImpl

        override fun onReceive(context: Context, intent: Intent) {
            networkMonitor.resolveAndNotifyNetworkTransportTypeChangedIfNeeded()
        }
    }
}

/*
 * Checks how NetworkMonitor decides whether the device is online, using Robolectric's shadow
 * ConnectivityManager to give the active network a chosen set of capabilities. The AppConfig flag
 * switches between requiring both INTERNET and VALIDATED and requiring INTERNET alone.
 * connectivityFlow is checked for emitting the current state first and for dropping its callback
 * once collection stops.
 */
package app.flow4

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.util2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Replaces the active network's capabilities with exactly the given ones; called with no
     * arguments, it leaves the network with no capabilities.
     */
    private fun activeNetworkHas(vararg capabilities: Int) {
        val caps = ShadowNetworkCapabilities.newInstance()
        capabilities.forEach { shadowOf(caps).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    @Test
    fun onlineNeedsInternetAndValidationUnlessTheCheckIsSkipped() {
        // As the assertions below show, the monitor built with AppConfig(true) accepts INTERNET
        // without VALIDATED, and AppConfig(false) requires both.
        val strict = NetworkMonitor(context, Dispatchers.Unconfined, AppConfig(false))
        val lenient = NetworkMonitor(context, Dispatchers.Unconfined, AppConfig(true))

        activeNetworkHas(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        assertTrue(strict.isNetworkAvailable())

        activeNetworkHas(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        assertFalse(strict.isNetworkAvailable())
        assertTrue(lenient.isNetworkAvailable())

        activeNetworkHas()
        assertFalse(lenient.isNetworkAvailable())
    }

    @Test
    fun connectivityFlowStartsWithTheCurrentStateAndUnregistersWhenDone() = runBlocking {
        val monitor = NetworkMonitor(context, Dispatchers.Unconfined, AppConfig(false))

        activeNetworkHas(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        assertTrue(monitor.connectivityFlow.first())

        activeNetworkHas(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        assertFalse(monitor.connectivityFlow.first())
        // Once first() has ended the collection, no network callback should remain registered with
        // the shadow manager.
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }
}

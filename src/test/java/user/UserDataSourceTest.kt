/*
 * Robolectric test of the onboarding profile lookup, switching the shadowed connectivity state
 * between lookups. online() replaces the active network's capabilities, which the network monitor
 * is given the context to read. The same failing lookup is then expected to give a different error
 * type in each state.
 */
package user

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.bedrock.BedrockRequestSender
import app.billing2.RateClientHolder
import app.billing2.Repository
import app.error.ErrorException
import app.flow4.NetworkMonitor
import app.util2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The onboarding profile lookup: a failed lookup while offline is reported as the offline error. */
@RunWith(RobolectricTestRunner::class)
class UserDataSourceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!

    // The request sender has no account client, so every lookup fails.
    private val sender = BedrockRequestSender()
    /**
     * The Unconfined dispatcher runs the monitor's coroutines in the calling thread until they
     * first suspend.
     */
    private val source = UserDataSource(
        Repository(sender), RateClientHolder(sender), NetworkMonitor(context, Dispatchers.Unconfined, AppConfig(false))
    )

    /**
     * With on false, the capabilities stay empty, so the network has neither internet nor
     * validated.
     */
    private fun online(on: Boolean) {
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Replaces the capabilities of the current active network rather than adding a new one.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    @Test
    fun failedLookupKeepsItsErrorOnlineAndIsTheOfflineErrorOffline() = runBlocking {
        online(true)
        // While online, the lookup's own IllegalStateException comes through unchanged.
        val onlineError = source.fetchProfile("jo@example.test").exceptionOrNull()
        assertTrue(onlineError is IllegalStateException)

        online(false)
        val offlineError = source.fetchProfile("jo@example.test").exceptionOrNull()
        // While offline, the same failure comes back as ErrorException.
        assertTrue(offlineError is ErrorException)
    }
}

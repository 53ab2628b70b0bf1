/*
 * Builds the remote configuration cache through RemoteConfigurationModule plus the tagged core
 * bindings it needs, all pointed at a MockWebServer. It then checks what getConfigAndFailure
 * returns: the bundled configuration before any fetch and while locked, even after a fetch; the
 * fetched configuration after unlocking; and, when a forced refetch fails, the last good
 * configuration paired with the failure.
 */
package com.sky.core.player.sdk.remoteconfiguration

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sky.core.player.sdk.data.ClientInformation
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.Proposition
import com.sky.core.player.sdk.data.RemoteConfigSettings
import com.sky.core.player.sdk.di.RemoteConfigurationModule
import com.sky.core.player.sdk.remoteconfiguration.exception.RemoteConfigurationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's remote configuration, as its module binds it: the bundled configuration until the
 * server's is fetched, one configuration for a locked session, the last one kept on a failure.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigurationCacheTest {

    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    // The SDK's core bindings that the module builds on, with the remote configuration served here.
    private fun cache(): ConfigurationCache = DI {
        import(RemoteConfigurationModule.module())
        bind<Context>(tag = "APPLICATION_CONTEXT") with instance(ApplicationProvider.getApplicationContext<Context>())
        // With Dispatchers.Unconfined, work the cache starts on this scope begins on the calling
        // thread, which the assertions made straight after each fetch rely on.
        bind<CoroutineScope>(tag = "ASYNC_COROUTINE_SCOPE") with instance(CoroutineScope(Dispatchers.Unconfined))
        bind<OkHttpClient>(tag = "CACHING_OKHTTP_CLIENT") with instance(OkHttpClient())
        // RemoteConfigSettings aims the cache's requests at the mock server over plain HTTP.
        bind<Configuration>() with instance(
            Configuration(
                ClientInformation("provider", Proposition.OneApp, "GB"),
                remoteConfigSettings = RemoteConfigSettings(server.hostName, server.port, RemoteConfigSettings.Scheme.HTTP),
            )
        )
    }.direct.instance()

    /**
     * A minimal configuration body. Its commitHashShort is the first four characters of the hash,
     * for example remo for remote-1.
     */
    private fun configuration(commit: String) = MockResponse().setBody(
        """{"commitHash":"$commit","commitHashShort":"${commit.take(4)}","timestamp":"2026-12-01T10:00:00Z","mobileCapabilities":{},"source":"REMOTE"}"""
    )

    @Test
    fun aLockedSessionKeepsItsConfigurationUntilItUnlocks() {
        server.enqueue(configuration("remote-1"))
        val cache = cache()
        assertEquals("bundled-default", cache.getConfigAndFailure().first?.commitHash)

        cache.lock()
        cache.fetchAndCacheConfiguration()
        // The fetch asks for the configuration of this SDK version under /android/.
        assertEquals("/android/${com.sky.core.player.sdk.core.CoreSDK.version()}/configuration.json", server.takeRequest().path)
        // The fetch has happened, but a locked cache keeps serving what it had.
        assertEquals("bundled-default", cache.getConfigAndFailure().first?.commitHash)

        cache.unlock()
        val (config, failure) = cache.getConfigAndFailure()
        // Unlocking brings in the configuration fetched while locked, with no failure.
        assertEquals("remote-1", config?.commitHash)
        assertEquals(RemoteConfiguration.Source.REMOTE, config?.source)
        assertNull(failure)
    }

    @Test
    fun aServerErrorKeepsTheLastConfigurationAndReportsTheFailure() {
        server.enqueue(configuration("remote-1"))
        server.enqueue(MockResponse().setResponseCode(500))
        val cache = cache()

        cache.fetchAndCacheConfiguration()
        // forceRefetch makes the second call go to the server, where the queued 500 answers it.
        cache.fetchAndCacheConfiguration(forceRefetch = true)

        val (config, failure) = cache.getConfigAndFailure()
        assertEquals("remote-1", config?.commitHash)
        assertTrue("$failure", failure is RemoteConfigurationException.UnexpectedResponse)
        // run discards the first request and returns the second, the forced refetch, which carries
        // Cache-Control: no-cache.
        assertEquals("no-cache", server.run { takeRequest(); takeRequest() }.getHeader("Cache-Control"))
    }
}

package com.sky.core.player.sdk.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import audio.idleMainUntil
import com.sky.core.player.addon.common.config.ConvivaConfiguration
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A session of a player whose configuration turns Conviva on reports its playback to the Conviva SDK. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkConvivaTest {

    private val stream = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }
    // The SDK sends over HTTPS only: the gateway serves a self-signed localhost certificate
    // (conviva-gateway.p12), which the process's HTTPS connections trust for the test.
    private val tls = SSLContext.getInstance("TLS").apply {
        val keys = KeyStore.getInstance("PKCS12").apply {
            CoreSdkConvivaTest::class.java.getResourceAsStream("/conviva-gateway.p12").use { load(it, "gateway".toCharArray()) }
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, "gateway".toCharArray()) }.keyManagers
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }.trustManagers
        init(keyManagers, trustManagers, null)
    }
    private val defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    private val gateway = MockWebServer().apply { useHttps(tls.socketFactory, false) }

    @Before
    fun trustGateway() = HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)

    @After
    fun stopServers() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
        stream.shutdown()
        gateway.shutdown()
    }

    private fun videoEvents() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).broadcastIntents
        .filter { it.action == "com.conviva.apptracker.VIDEO_SENSOR_INTENT" }
        .joinToString("\n") { intent -> intent.extras?.let { extras -> extras.keySet().joinToString { "$it=${extras.get(it)}" } }.orEmpty() }

    @Test
    fun aPlayingSessionReportsToConviva() {
        val configuration = coreConfiguration().apply {
            convivaConfiguration = ConvivaConfiguration("customer-key", "https://localhost:${gateway.port}", emptyList(), false, "test player")
        }
        val player = corePlayer(configuration = configuration)
        val statuses = mutableListOf<SessionStatus>()
        player.startSession(
            RawSessionItem(listOf(stream.url("/vod/index.m3u8").toString()), PlaybackType.VOD, DrmType.None, null),
            SessionOptions(),
            sessionEventListener = object : SessionEventListener {
                override fun sessionStatusChanged(status: SessionStatus) { statuses += status }
            },
        )

        idleMainUntil("the item plays") { statuses.lastOrNull() == SessionStatus.PLAYING }
        // The SDK sends no heartbeat to the gateway within a minute under Robolectric, so the test reads what
        // the add-on handed it from the video events the SDK broadcasts to its app tracker.
        runCatching { idleMainUntil("the SDK reports the session") { "test player" in videoEvents() } }
        assertTrue(videoEvents(), "test player" in videoEvents())

        player.endSession()
        idleMainUntil("the session ends") { statuses.last() == SessionStatus.KILLED }
    }
}

package com.sky.core.player.sdk.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import audio.idleMainUntil
import com.sky.core.player.addon.common.config.ConvivaConfiguration
import com.sky.core.player.sdk.sessionController.SessionStatus
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A session of a player whose configuration turns Conviva on reports its playback to the Conviva SDK. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkConvivaTest {

    private val stream = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }

    @After
    fun stopServer() = stream.shutdown()

    private fun videoEvents() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).broadcastIntents
        .filter { it.action == "com.conviva.apptracker.VIDEO_SENSOR_INTENT" }
        .joinToString("\n") { intent -> intent.extras?.let { extras -> extras.keySet().joinToString { "$it=${extras.get(it)}" } }.orEmpty() }

    @Test
    fun aPlayingSessionReportsToConviva() {
        val configuration = coreConfiguration().apply {
            convivaConfiguration = ConvivaConfiguration("customer-key", "https://localhost", emptyList(), false, "test player")
        }
        val player = corePlayer(configuration = configuration)
        val statuses = player.startRawVod(stream.url("/vod/index.m3u8").toString())

        idleMainUntil("the item plays") { statuses.lastOrNull() == SessionStatus.PLAYING }
        // What the add-on handed the SDK, as the SDK broadcasts it to its app tracker (its heartbeats go to
        // the gateway on its own timer).
        idleMainUntil("the SDK reports the session") { "test player" in videoEvents() }

        player.endSession()
        idleMainUntil("the session ends") { statuses.last() == SessionStatus.KILLED }
    }
}

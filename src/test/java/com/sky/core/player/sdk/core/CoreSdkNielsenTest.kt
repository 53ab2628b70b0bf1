/*
 * Plays a DCR-tracked item from a local HLS stream through the core player, then checks what the
 * Nielsen SDK recorded. playAndEnd builds the player from two parts: a video platform that marks
 * the playout DCR, and a configuration carrying the given NielsenConfiguration. It plays to one
 * second and ends the session. Each test then inspects AppSdk.instances, which is cleared before
 * every test so it holds only the SDKs that this test's session created.
 */
package com.sky.core.player.sdk.core

import audio.idleMainUntil
import com.nielsen.app.sdk.AppSdk
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.nielsen.NielsenConfiguration
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.sessionController.SessionStatus
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A session of a player whose configuration turns Nielsen on, of a playout that Nielsen measures by DCR, is measured by the Nielsen SDK. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkNielsenTest {

    private val stream = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }

    @Before
    fun forgetEarlierSdks() = AppSdk.instances.clear()

    @After
    fun stopServer() = stream.shutdown()

    /** Plays the platform's asset "content-1" to a second in, then ends its session. */
    private fun playAndEnd(nielsen: NielsenConfiguration) {
        val player = corePlayer(
            videoPlatform(stream.url("/vod/index.m3u8").toString(), nielsen = OVP.NielsenTrackingType.DCR),
            coreConfiguration().apply { nielsenConfiguration = nielsen },
        )
        val session = player.startAdSession("content-1")
        // Waits for PLAYING and a position of at least 1000 ms, so the session has played for a
        // second before it is ended.
        idleMainUntil("the item plays a second in") { session.statuses.lastOrNull() == SessionStatus.PLAYING && session.position >= 1000 }
        player.endSession()
        idleMainUntil("the session ends") { session.statuses.last() == SessionStatus.KILLED }
    }

    @Test
    fun aDcrSessionHandsTheNielsenSdkItsMetadataAndPlayThenStops() {
        playAndEnd(NielsenConfiguration("nielsen-app"))

        val sdk = AppSdk.instances.single()
        assertEquals("nielsen-app", sdk.appInfo?.getString("appid"))
        // Playhead updates repeat with every position tick, so they are dropped and only the order
        // of the other calls is compared.
        assertEquals(listOf("play", "loadMetadata", "stop"), sdk.calls.map { it.first }.filter { it != "setPlayheadPosition" })
        val content = sdk.calls.first { it.first == "loadMetadata" }.second!!
        assertEquals("content" to "content-1", content.getString("type") to content.getString("assetid"))
        // At least one playhead update must report a position of 1 or more.
        assertTrue(sdk.calls.any { it.first == "setPlayheadPosition" && it.second!!.getLong("position") >= 1 })
    }

    @Test
    fun aPlaybackTypeNielsenIsNotEnabledForReachesNoSdk() {
        // Only Linear is enabled, so the expected outcome is that no AppSdk is created at all.
        playAndEnd(NielsenConfiguration("nielsen-app", enabledPlaybackTypes = setOf(CommonPlaybackType.Linear)))

        assertEquals(emptyList<AppSdk>(), AppSdk.instances)
    }
}

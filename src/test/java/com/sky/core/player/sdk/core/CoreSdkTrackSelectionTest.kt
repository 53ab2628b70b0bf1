/*
 * Plays a master playlist offering English and French audio and subtitle renditions, and drives
 * track choice through the session. The SessionEventListener keeps the latest status and the
 * latest audio and subtitle lists from onTracksChanged. After each selection the test polls until
 * those lists show the new choice, and drains the server's request log to check which renditions
 * were fetched.
 */
package com.sky.core.player.sdk.core

import audio.idleMainUntil
import com.sky.core.player.sdk.common.AudioTrackMetaData
import com.sky.core.player.sdk.common.TextTrackMetaData
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A playing session lists its stream's audio and subtitle tracks; those chosen through the session are selected and loaded, and the subtitles turned off again. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkTrackSelectionTest {

    /**
     * The master playlist is at /vod/master.m3u8, and each language's renditions are under
     * /vod/<language>/.
     */
    private val server = MockWebServer().apply { dispatcher = PcmHlsStream(audio = listOf("en", "fr"), subtitles = listOf("en", "fr")).dispatcher }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun audioAndSubtitleTracksChosenInAPlayingSessionAreSelectedAndLoaded() {
        val player = corePlayer()
        var last: SessionStatus? = null
        var audio = emptyList<AudioTrackMetaData>()
        var subtitles = emptyList<TextTrackMetaData>()
        val session = player.startSession(
            RawSessionItem(listOf(server.url("/vod/master.m3u8").toString()), PlaybackType.VOD, DrmType.None, null),
            SessionOptions(),
            sessionEventListener = object : SessionEventListener {
                override fun sessionStatusChanged(status: SessionStatus) { last = status }
                // The lists arrive untyped; filterIsInstance keeps only the metadata types and
                // drops anything else.
                override fun onTracksChanged(audioTracks: List<Any?>, textTracks: List<Any?>) {
                    audio = audioTracks.filterIsInstance<AudioTrackMetaData>()
                    subtitles = textTracks.filterIsInstance<TextTrackMetaData>()
                }
            },
        )

        idleMainUntil("the item plays with its subtitles listed") { last == SessionStatus.PLAYING && subtitles.size == 2 }
        assertEquals(listOf("en", "fr"), subtitles.map { it.language })
        assertTrue(subtitles.none { it.isSelected })
        // Both languages must be listed, with exactly one audio track selected.
        assertTrue(audio.toString(), audio.map { it.language }.containsAll(listOf("en", "fr")) && audio.count { it.isSelected } == 1)

        // Selection is by the id that the listed track carries, not by language.
        session.selectSubtitle(subtitles.single { it.language == "fr" }.id)
        idleMainUntil("the French subtitles are selected") { subtitles.singleOrNull { it.isSelected }?.language == "fr" }
        val paths = mutableListOf<String>()
        // takeRequest with a zero timeout returns null once no request is queued, which ends the
        // sequence. paths keeps growing across polls until the French cue file is requested.
        idleMainUntil("the French subtitles load") {
            paths += generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.path }
            "/vod/fr/subs.vtt" in paths
        }
        // Choosing French must not have fetched any English subtitle file.
        assertTrue(paths.toString(), paths.none { it.startsWith("/vod/en/subs") })

        session.selectAudio(audio.single { it.language == "fr" }.id)
        idleMainUntil("the French audio plays") {
            paths += generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.path }
            // Beyond the first segment, which the player reads of every rendition to learn its format.
            audio.singleOrNull { it.isSelected }?.language == "fr" && paths.any { it.startsWith("/vod/fr/seg") && it != "/vod/fr/seg0.m4s" }
        }

        session.disableSubtitles()
        // Waits until the updated list shows no subtitle selected.
        idleMainUntil("the subtitles are off") { subtitles.none { it.isSelected } }
        player.endSession()
    }
}

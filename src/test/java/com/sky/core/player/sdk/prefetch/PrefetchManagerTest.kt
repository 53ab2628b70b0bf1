/*
 * Runs PrefetchManagerImpl against a MockWebServer that serves a tone stream as HLS and, under
 * /dash/, through a DASH manifest, caching into the SDK's prefetch cache. Each start passes a
 * bookmark and a 10,000 ms duration and collects the responses in a blocking queue. The tests read
 * that queue and the server's recorded requests to see what was fetched, and they inspect the
 * cache's keys to see what a stop removes.
 */
package com.sky.core.player.sdk.prefetch

import androidx.test.core.app.ApplicationProvider
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.core.PcmHlsStream
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.di.StorageUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The prefetch manager's rules: what it caches from a bookmark of an HLS or a DASH stream, what a stop removes, and a stream it cannot load. */
@RunWith(RobolectricTestRunner::class)
class PrefetchManagerTest {

    // The tone stream's segments, offered as HLS and, under /dash/, by a DASH manifest of 10 s segments.
    private var slowSegments = false
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            val hls = PcmHlsStream().dispatcher
            // Only the DASH manifest is answered here. Every other path, the DASH segments
            // included, goes to the HLS stream's dispatcher, and with slowSegments set, any
            // segment body is throttled to 1024 bytes a second.
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/dash/stream.mpd") MockResponse().setBody(DASH_MANIFEST)
                else hls.dispatch(request).apply { if (slowSegments && "/seg" in request.path!!) throttleBody(1024, 1, TimeUnit.SECONDS) }
        }
    }
    private val cacheFactory = StorageUtils.getPrefetchCache(ApplicationProvider.getApplicationContext())
    private val manager = PrefetchManagerImpl(cacheFactory, CoroutineScope(Dispatchers.IO))
    private val responses = LinkedBlockingQueue<PrefetchResponse>()

    @After
    fun stopServer() = server.shutdown()

    private fun start(path: String, bookmarkMs: Long) = manager.start(
        PlayoutResponse.fromUrlAndType(listOf(server.url(path).toString()), PlaybackType.VOD, DrmType.None, null),
        bookmarkMs,
        10_000,
    ) { responses += it }

    private fun next() = responses.poll(10, TimeUnit.SECONDS)

    /**
     * Drains every request recorded so far: with a zero timeout, takeRequest returns null once
     * none is left, which ends the sequence.
     */
    private fun requests() = generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.path }.toList()

    @Test
    fun theSegmentsFromTheBookmarkForTheDurationAreCachedAndAStopRemovesThem() {
        start("/vod/index.m3u8", bookmarkMs = 25_000)

        assertTrue(next() is PrefetchResponse.PrefetchedItemReady)
        assertTrue(next() is PrefetchResponse.Completed)
        // 25 s to 35 s lies in the 10 s segments 2 and 3.
        assertEquals(listOf("/vod/index.m3u8", "/vod/init.mp4", "/vod/seg2.m4s", "/vod/seg3.m4s"), requests())
        val host = server.url("/").toString()
        // There is one cache key for each fetched resource: the playlist, the init segment and the
        // two media segments.
        assertEquals(4, cacheFactory.cache!!.keys.count { it.startsWith(host) })

        manager.stop(removeCachedResource = true)
        // Removal may finish after stop returns, so the keys are polled every 20 ms for up to 10
        // s.
        val deadline = System.currentTimeMillis() + 10_000
        while (cacheFactory.cache!!.keys.any { it.startsWith(host) } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(emptyList<String>(), cacheFactory.cache!!.keys.filter { it.startsWith(host) })
    }

    @Test
    fun aDashStreamsSegmentsFromTheBookmarkAreCached() {
        start("/dash/stream.mpd", bookmarkMs = 25_000)

        assertTrue(next() is PrefetchResponse.PrefetchedItemReady)
        assertTrue(next() is PrefetchResponse.Completed)
        // The manifest's SegmentTemplate numbers its 10 s segments from 0, so 25 s to 35 s falls
        // in numbers 2 and 3, the same as in the HLS case.
        assertEquals(listOf("/dash/stream.mpd", "/dash/init.mp4", "/dash/seg2.m4s", "/dash/seg3.m4s"), requests())
    }

    @Test
    fun aStopWhileASegmentIsCachedEndsThePrefetchWithoutAnAnswer() {
        slowSegments = true
        start("/vod/index.m3u8", bookmarkMs = 25_000)

        assertTrue(next() is PrefetchResponse.PrefetchedItemReady)
        // Discards requests until a segment request arrives, so that the stop lands while a
        // throttled segment is still downloading.
        while (server.takeRequest(10, TimeUnit.SECONDS)?.path?.contains("/seg") == false) Unit
        manager.stop(removeCachedResource = false)

        // Neither Completed nor Failed follows the stop within 3 s.
        assertEquals(null, responses.poll(3, TimeUnit.SECONDS))
    }

    @Test
    fun aStreamThatCannotBeLoadedFails() {
        start("/missing/stream.m3u8", bookmarkMs = 0)

        val response = next()
        assertTrue("$response", response is PrefetchResponse.Failed)
        // Failed is the only answer: nothing else arrives within a further second.
        assertEquals(null, responses.poll(1, TimeUnit.SECONDS))
    }

    private companion object {
        /**
         * ${'$'} puts a literal dollar sign into the Kotlin string, so the template reads
         * seg$Number$.m4s. A 300 s presentation of 10 s segments gives numbers 0 to 29.
         */
        const val DASH_MANIFEST = """<?xml version="1.0"?><MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT300S" minBufferTime="PT2S"><Period start="PT0S"><AdaptationSet contentType="audio" mimeType="audio/mp4"><Representation id="tone" bandwidth="128000"><SegmentTemplate timescale="1" duration="10" startNumber="0" initialization="init.mp4" media="seg${'$'}Number${'$'}.m4s"/></Representation></AdaptationSet></Period></MPD>"""
    }
}

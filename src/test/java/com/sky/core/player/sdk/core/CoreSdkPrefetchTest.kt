package com.sky.core.player.sdk.core

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import audio.idleMainUntil
import com.sky.core.player.sdk.common.PrefetchStageConfiguration
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.PrefetchingOptions
import com.sky.core.player.sdk.data.RawSessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.di.StorageUtils
import com.sky.core.player.sdk.prefetch.PrefetchEventListener
import com.sky.core.player.sdk.prefetch.PrefetchState
import com.sky.core.player.sdk.sessionController.SessionEventListener
import com.sky.core.player.sdk.sessionController.SessionStatus
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An item prefetched through the SDK's entry point: the start of its stream is cached, and a session then plays it from that cache. */
@RunWith(RobolectricTestRunner::class)
class CoreSdkPrefetchTest {

    private val server = MockWebServer().apply { dispatcher = PcmHlsStream().dispatcher }

    // The prefetch cache is the process's and outlives the test: what this test's session loaded into it is removed, and
    // the ended session's last updates on the main looper are handled here, not in the next test.
    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        val cache = StorageUtils.getPrefetchCache(ApplicationProvider.getApplicationContext()).cache!!
        cache.keys.filter { it.startsWith(server.url("/").toString()) }.forEach(cache::removeResource)
        server.shutdown()
    }

    private fun requests() = generateSequence { server.takeRequest(0, TimeUnit.SECONDS)?.path }.toList()

    @Test
    fun aPrefetchedItemPlaysFromThePrefetchCache() {
        val player = corePlayer()
        val url = server.url("/vod/index.m3u8").toString()
        val item = RawSessionItem(listOf(url), PlaybackType.VOD, DrmType.None, null)
        val states = CopyOnWriteArrayList<PrefetchState>()
        val progress = CopyOnWriteArrayList<Int>()
        val controller = CoreSDK.get().prefetch(item, PrefetchingOptions(PrefetchStageConfiguration.INCLUDE_ADS), prefetchEventListener = object : PrefetchEventListener {
            override fun onPrefetchStateChanged(prefetchState: PrefetchState) { states += prefetchState }
            override fun onProgressUpdate(item: String, percent: Int) { progress += percent }
        })

        idleMainUntil("the prefetch completes") { progress.lastOrNull() == 100 }
        assertEquals(listOf(PrefetchState.Active, PrefetchState.Completed), states.toList())
        // The playlist, and the first 10 s from the bookmark (0): the init segment and the first 10 s segment.
        assertEquals(listOf("/vod/index.m3u8", "/vod/init.mp4", "/vod/seg0.m4s"), requests())

        val statuses = CopyOnWriteArrayList<SessionStatus>()
        var position = 0L
        player.startSession(item, SessionOptions(), prefetchingController = controller, sessionEventListener = object : SessionEventListener {
            override fun sessionStatusChanged(status: SessionStatus) { statuses += status }
            override fun playbackCurrentTimeChanged(currentTimeInMillis: Long) { position = currentTimeInMillis }
        })
        idleMainUntil("the prefetched item plays") { statuses.lastOrNull() == SessionStatus.PLAYING && position > 0 }
        assertEquals(PrefetchState.Consumed, controller.state)
        // What was prefetched is read from the cache: the session asks the server only for what follows.
        val played = requests()
        assertTrue(played.toString(), played.isNotEmpty() && played.none { it in listOf("/vod/index.m3u8", "/vod/init.mp4", "/vod/seg0.m4s") })

        // Ending the session stops the prefetch, which removes what it cached.
        player.endSession()
        idleMainUntil("the session ends and the prefetched start is removed") {
            statuses.last() == SessionStatus.KILLED &&
                StorageUtils.getPrefetchCache(ApplicationProvider.getApplicationContext()).cache!!.keys.none { it.endsWith("/vod/seg0.m4s") }
        }
    }

    @Test
    fun aNewPrefetchOfTheSameAssetWithAnotherPinReleasesTheEarlierOne() {
        corePlayer(platform = videoPlatform(server.url("/vod/index.m3u8").toString()))
        val states = CopyOnWriteArrayList<PrefetchState>()
        val first = CoreSDK.get().prefetch(OvpSessionItem("asset", assetType = PlaybackType.VOD, pin = "1111"), PrefetchingOptions(PrefetchStageConfiguration.INCLUDE_ADS), prefetchEventListener = object : PrefetchEventListener {
            override fun onPrefetchStateChanged(prefetchState: PrefetchState) { states += prefetchState }
            override fun onProgressUpdate(item: String, percent: Int) {}
        })
        idleMainUntil("the first prefetch completes") { PrefetchState.Completed in states }

        // The pin doesn't make another item: the new prefetch of the asset replaces the earlier one.
        val second = CoreSDK.get().prefetch(OvpSessionItem("asset", assetType = PlaybackType.VOD, pin = "2222"), PrefetchingOptions(PrefetchStageConfiguration.INCLUDE_ADS))
        assertEquals(PrefetchState.Cancelled, first.state)
        second.release()
    }

    @Test
    fun aPrefetchPlayedWithAnotherPinIsDroppedSoTheNextPrefetchOfTheAssetCanBeReplaced() {
        val player = corePlayer(platform = videoPlatform(server.url("/vod/index.m3u8").toString()))
        fun prefetch() = CopyOnWriteArrayList<PrefetchState>().let { states ->
            CoreSDK.get().prefetch(OvpSessionItem("asset", assetType = PlaybackType.VOD, pin = "1111"), PrefetchingOptions(PrefetchStageConfiguration.INCLUDE_ADS), prefetchEventListener = object : PrefetchEventListener {
                override fun onPrefetchStateChanged(prefetchState: PrefetchState) { states += prefetchState }
                override fun onProgressUpdate(item: String, percent: Int) {}
            }).also { idleMainUntil("the prefetch completes") { PrefetchState.Completed in states } }
        }
        val first = prefetch()
        val statuses = CopyOnWriteArrayList<SessionStatus>()
        player.startSession(OvpSessionItem("asset", assetType = PlaybackType.VOD, pin = "2222"), SessionOptions(), prefetchingController = first, sessionEventListener = object : SessionEventListener {
            override fun sessionStatusChanged(status: SessionStatus) { statuses += status }
        })
        idleMainUntil("the session takes the prefetch") { first.state == PrefetchState.Consumed }
        player.endSession()
        idleMainUntil("the session ends") { statuses.lastOrNull() == SessionStatus.KILLED }

        // The consumed prefetch is gone, so the next one of the asset is kept and a later one replaces it.
        val second = prefetch()
        val third = CoreSDK.get().prefetch(OvpSessionItem("asset", assetType = PlaybackType.VOD), PrefetchingOptions(PrefetchStageConfiguration.INCLUDE_ADS))
        assertEquals(PrefetchState.Cancelled, second.state)
        third.release()
    }
}

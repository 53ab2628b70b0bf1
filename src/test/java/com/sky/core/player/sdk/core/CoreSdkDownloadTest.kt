package com.sky.core.player.sdk.core

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.services.goOnline
import audio.idleMainUntil
import com.comcast.helio.offline.HelioDownloads
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadOptions
import com.sky.core.player.sdk.common.downloads.DownloadState
import com.sky.core.player.sdk.downloads.DownloadManagerImpl
import com.sky.core.player.sdk.downloads.DownloadObserver
import com.sky.core.player.sdk.downloads.DownloadServiceImpl
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * A download started through the SDK's download pipeline (the video platform's answer, the stream's tracks, the
 * offline data and the request that the SDK's download service runs), followed through the download manager's observer.
 */
@RunWith(RobolectricTestRunner::class)
class CoreSdkDownloadTest {

    private val server = MockWebServer().apply { dispatcher = PcmHlsStream(segments = 6).dispatcher }
    private val platformCalls = mutableListOf<String>()
    private val progress = mutableListOf<DownloadItem>()
    private val states = mutableListOf<DownloadItem>()

    private var service: ServiceController<DownloadServiceImpl>? = null

    // The download service's helper outlives a test, so the service leaves it for the next one; the download
    // manager's last updates reach the main looper after the deletion's answer, and are handled here, not in the next test.
    @After
    fun stop() {
        idleMainUntil("the downloads settle") { HelioDownloads.downloadManager(ApplicationProvider.getApplicationContext()).isIdle }
        shadowOf(Looper.getMainLooper()).idle()
        service?.destroy()
        server.shutdown()
    }

    @Test
    fun aDownloadReportsItsProgressUntilDownloadedAndIsDeleted() {
        goOnline()
        setUpCoreSdk(videoPlatform(server.url("/vod/index.m3u8").toString(), calls = platformCalls))
        val manager = CoreSDK.get().downloadManager as DownloadManagerImpl
        manager.downloadObserver = object : DownloadObserver {
            override fun onProgressUpdate(downloadItem: DownloadItem) { progress += downloadItem }
            override fun onDownloadStateChanged(downloadItem: DownloadItem) { states += downloadItem }
        }
        // Started as the video platform answers the start of content-1's download; the SDK's download service runs it.
        var queued: DownloadItem? = null
        manager.initiateDownload(DownloadOptions("content-1", minimumFreeDiskSpaceToTryDownloadInBytes = 0), Completable({ queued = it }, { throw it }))
        service = Robolectric.buildService(DownloadServiceImpl::class.java).create()

        idleMainUntil("the download is downloaded") { states.lastOrNull()?.state == DownloadState.Downloaded }
        val item = states.last()
        assertEquals("transaction-content-1", queued?.id)
        assertTrue(progress.toString(), progress.isNotEmpty() && progress.all { it.contentId == "content-1" && it.state == DownloadState.Downloading })
        assertEquals(100f, item.percentage)
        assertEquals(listOf("finaliseDownload"), platformCalls)

        var deleted: String? = null
        CoreSDK.get().downloadManager.deleteDownload(item, Completable({ deleted = it }, { throw it }))
        idleMainUntil("the download is deleted") { deleted != null }
        assertEquals(listOf("transaction-content-1", listOf("finaliseDownload", "confirmSingleDeleteDownload")), listOf(deleted, platformCalls))
    }
}

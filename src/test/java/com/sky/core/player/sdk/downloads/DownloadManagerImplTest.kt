package com.sky.core.player.sdk.downloads

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.services.goOnline
import audio.idleMainUntil
import com.comcast.helio.offline.HelioDownloads
import com.google.android.exoplayer2.offline.DownloadRequest
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadState
import com.sky.core.player.sdk.common.downloads.OvpDownloadState
import com.sky.core.player.sdk.core.videoPlatform
import com.sky.core.player.sdk.data.ClientInformation
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.Proposition
import com.sky.core.player.sdk.db.OfflineInfoDatabase
import com.sky.core.player.sdk.db.SdkDatabases
import com.sky.core.player.sdk.db.SdkDatabasesImpl
import com.sky.core.player.sdk.di.CoreInjectorImpl
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A download through the SDK's download manager as its injector makes it, run by the SDK's download service: the downloads database keeps its offline data and state from the start until it is deleted. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerImplTest {

    private val server = MockWebServer().apply { enqueue(MockResponse().setBody(Buffer().write(ByteArray(64 * 1024)))) }
    private val platformCalls = mutableListOf<String>()
    private val background = Executors.newSingleThreadExecutor()

    @After
    fun stop() {
        server.shutdown()
        background.shutdown()
    }

    // The video platform confirms each finalised and deleted download transaction.
    private val platform = videoPlatform(calls = platformCalls)

    // Room refuses the main thread, which is the test's.
    private fun <T> read(db: OfflineInfoDatabase, query: OfflineInfoDatabase.() -> T): T =
        background.submit<T> { db.query() }.get()

    @Test
    fun aDownloadIsKeptInTheDatabaseFromItsStartUntilItIsDeleted() {
        goOnline()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val injector = CoreInjectorImpl(context).apply {
            defaultOkHttpClient = OkHttpClient()
            configuration = Configuration(ClientInformation("provider", Proposition.OneApp, "GB"))
            videoPlatformIntegrationProvider = platform
        }
        val manager = injector.di.direct.instance<DownloadManager>() as DownloadManagerImpl
        val db = injector.di.direct.instance<SdkDatabases>().offlineDb
        val item = DownloadItem("transaction-1", server.url("/clip.mp4").toString(), "content-1", "asset-1", metaData = hashMapOf("title" to "Clip"))

        // Started as the manager starts a download once its tracks and licence are settled: its offline data, then its request.
        manager.createOfflineData(item.contentId, item.metaData)
        manager.tracker.addDownloadRequest(manager.modifyDownloadRequest(DownloadRequest.Builder(item.contentId, Uri.parse(item.url)).build(), item))
        // The SDK's download service resumes the shared download manager, which starts paused.
        val service = Robolectric.buildService(DownloadServiceImpl::class.java).create()

        idleMainUntil("the download is finalised") { read(db) { offlineStateDao().all() }.singleOrNull()?.ovpState == OvpDownloadState.Downloaded }
        val state = read(db) { offlineStateDao().all() }.single()
        assertEquals(listOf("transaction-1/content-1", DownloadState.Downloaded), listOf(state.id, state.state))
        assertEquals(mapOf("title" to "Clip"), read(db) { offlineInfoDao().get("content-1") }?.metadata)
        assertEquals(listOf("finaliseDownload"), platformCalls)
        // With no download handler named in the manifest, the service tells of the finished download by its content id.
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { it.extras.getCharSequence(Notification.EXTRA_BIG_TEXT) == "content-1" })

        var deleted: String? = null
        manager.deleteDownload(manager.mapDownloadItem(manager.tracker.getDownload("content-1")!!), Completable({ deleted = it }, { throw it }))
        idleMainUntil("the download is deleted") { deleted != null && manager.tracker.getDownload("content-1") == null }
        assertEquals("transaction-1", deleted)
        assertTrue(read(db) { offlineInfoDao().all() + offlineStateDao().all() }.isEmpty())
        assertEquals(listOf("finaliseDownload", "confirmSingleDeleteDownload"), platformCalls)
        // The download manager's last updates reach the main looper after the deletion: handled here, not in the next test.
        idleMainUntil("the downloads settle") { HelioDownloads.downloadManager(context).isIdle }
        shadowOf(Looper.getMainLooper()).idle()
        service.destroy()
    }

    @Test
    fun aDownloadsDatabaseOfTheFirstVersionOpensThroughItsMigrationsWithItsBookmarks() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("offline.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("create table offline (contentId TEXT NOT NULL PRIMARY KEY, bookmark INTEGER NOT NULL)")
            it.execSQL("insert into offline values ('content-1', 42)")
            it.version = 1
        }
        val db = SdkDatabasesImpl(context).offlineDb
        assertEquals(42, read(db) { offlineInfoDao().get("content-1") }?.bookmark)
        assertTrue(read(db) { offlineStateDao().all() }.isEmpty())
    }
}

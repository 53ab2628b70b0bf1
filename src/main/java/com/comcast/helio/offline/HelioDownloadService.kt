/*
 * Foreground download service whose manager is the process-wide one from HelioDownloads, built on
 * first use from the cache folder, evictor and network source the subclass gives, then passed to
 * configureDownloadManager. Since the manager is shared, those folder, evictor and source settings
 * only count if no other caller built it earlier.
 */
package com.comcast.helio.offline

import android.app.Notification
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import java.io.File

/**
 * Download service over the shared download manager. Subclasses say where the cache is, how it
 * evicts, how media is fetched and how downloads are shown.
 */
abstract class HelioDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    CHANNEL_ID,
    com.google.android.exoplayer2.core.R.string.exo_download_notification_channel_name,
    0
) {
    protected val notificationHelper: DownloadNotificationHelper by lazy { DownloadNotificationHelper(this, CHANNEL_ID) }

    /**
     * Lazy, so the abstract hooks are called only once the service is constructed and asks for its
     * manager.
     */
    private val helioDownloadManager: DownloadManager by lazy {
        HelioDownloads.downloadManager(this, getCacheDirectory(), getCacheEvictor(), getOnlineDataSourceFactory())
            .also { configureDownloadManager(it) }
    }

    protected abstract fun getCacheDirectory(): File

    protected abstract fun getCacheEvictor(): CacheEvictor

    protected abstract fun getOnlineDataSourceFactory(): HttpDataSource.Factory

    protected abstract fun configureDownloadManager(downloadManager: DownloadManager)

    protected abstract fun buildForegroundNotification(downloads: List<Download>?): Notification

    /** The shared download manager, configured by [configureDownloadManager]. */
    override fun getDownloadManager(): DownloadManager = helioDownloadManager

    /**
     * No scheduler is given, so none restarts the service when requirements become met.
     */
    override fun getScheduler(): Scheduler? = null

    /**
     * notMetRequirements is dropped; the subclass builds the notification from the downloads
     * alone.
     */
    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        buildForegroundNotification(downloads)

    private companion object {
        // ID of the foreground notification; the 0 passed to the superclass means the channel has
        // no description.
        const val FOREGROUND_NOTIFICATION_ID = 1000
        const val CHANNEL_ID = "helio_downloads"
    }
}

/*
 * Runs the download service on top of HelioDownloadService, supplying its cache directory, cache
 * evictor and HTTP source from DownloadModule and setting the ExoPlayer download manager's
 * requirements and parallelism. An optional DownloadHandler, named by a class name in the
 * application's manifest metadata, is loaded by reflection and cached in the companion object;
 * when present it supplies requirements and notifications, and otherwise defaults apply. State
 * changes reach onDownloadChanged through the listener registered in onCreate, and each one
 * becomes a notification built from the DownloadItemData parcelled into the download request.
 * Cancel, pause and resume intents are routed to the SDK's DownloadManager before the base class
 * handles the command.
 */
package com.sky.core.player.sdk.downloads

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import com.comcast.helio.offline.HelioDownloadService
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.util.NotificationUtil
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadItemData
import com.sky.core.player.sdk.core.CoreSDK
import com.sky.core.player.sdk.di.DownloadModule
import com.sky.core.player.sdk.downloads.DownloadManagerIntents.ACTION_CANCEL_DOWNLOAD
import com.sky.core.player.sdk.downloads.DownloadManagerIntents.ACTION_PAUSE_DOWNLOAD
import com.sky.core.player.sdk.downloads.DownloadManagerIntents.ACTION_RESUME_DOWNLOAD
import com.sky.core.player.sdk.downloads.DownloadManagerIntents.EXTRA_DOWNLOAD_ITEM
import com.sky.core.player.sdk.util.userAgent
import java.io.File
import com.google.android.exoplayer2.offline.DownloadManager as ExoDownloadManager

class DownloadServiceImpl : HelioDownloadService(), ExoDownloadManager.Listener {

    override fun onCreate() {
        super.onCreate()
        // Removing the listener in onDestroy pairs with this, so a destroyed service stops
        // receiving onDownloadChanged callbacks.
        downloadManager.addListener(this)
    }

    override fun onDestroy() {
        downloadManager.removeListener(this)
        super.onDestroy()
    }

    override fun getCacheDirectory(): File {
        return DownloadModule.buildDownloadDirectoryFile(this)
    }

    override fun getCacheEvictor(): CacheEvictor {
        return DownloadModule.buildCacheEvictor()
    }

    override fun getOnlineDataSourceFactory(): HttpDataSource.Factory {
        return DownloadModule.buildHttpDataSource(userAgent())
    }

    override fun configureDownloadManager(downloadManager: ExoDownloadManager) {
        val requirementsHandler =
            getDownloadHandler(context = this)?.downloadRequirementsHandler
        if (requirementsHandler != null) {
            // NETWORK is always required, and the handler's flags are OR-ed onto it; for example,
            // unmetered plus charging gives NETWORK or NETWORK_UNMETERED or DEVICE_CHARGING.
            var requirementsFlags = Requirements.NETWORK
            if (requirementsHandler.requiresUnmeteredNetwork()) {
                requirementsFlags = requirementsFlags or Requirements.NETWORK_UNMETERED
            }
            if (requirementsHandler.requiresChargingDevice()) {
                requirementsFlags = requirementsFlags or Requirements.DEVICE_CHARGING
            }
            if (requirementsHandler.requiresIdleDevice()) {
                requirementsFlags = requirementsFlags or Requirements.DEVICE_IDLE
            }
            downloadManager.requirements = Requirements(requirementsFlags)
            downloadManager.maxParallelDownloads = requirementsHandler.maxParallelDownloads
        } else {
            // With no handler, downloads need only a network and run one at a time.
            setDefaultRequirements(downloadManager)
        }
    }

    override fun buildForegroundNotification(downloads: List<Download>?): Notification {
        // Each download's item data is refreshed from the download and converted before being
        // passed to the handler. If there is no handler, no notifications handler, or it returns
        // null, the default progress notification is used, and a null list counts as empty.
        return getDownloadHandler(context = this)?.downloadNotificationsHandler?.buildInProgressNotification(
            downloads.orEmpty().map { download ->
                download.readDownloadItemData().update(download).to()
            }
        ) ?: buildDefaultInProgressNotification(downloads ?: arrayListOf())
    }

    override fun onDownloadChanged(
        downloadManager: ExoDownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        // Every change takes a new id, so each change posts its own notification instead of
        // replacing the previous one; the counter lives in the companion and is shared by all
        // service instances.
        val id = nextNotificationId++
        val notification =
            getDownloadHandler(context = this)?.downloadNotificationsHandler?.buildNotification(
                download.readDownloadItemData().update(download).to(),
                id
            ) ?: buildDefaultNotification(download)
        // A null notification, such as the default for states other than completed or failed,
        // posts nothing.
        notification?.let { n ->
            NotificationUtil.setNotification(this, id, n)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_CANCEL_DOWNLOAD -> {
                performAction(intent) { downloadManager, downloadItem ->
                    downloadManager.deleteDownload(downloadItem)
                }
            }
            ACTION_PAUSE_DOWNLOAD -> {
                performAction(intent) { downloadManager, downloadItem ->
                    downloadManager.pauseDownload(downloadItem)
                }
            }
            ACTION_RESUME_DOWNLOAD -> {
                performAction(intent) { downloadManager, downloadItem ->
                    downloadManager.resumeDownload(downloadItem)
                }
            }
        }
        // Intents carrying these custom actions are also passed on to the base service afterwards.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun performAction(
        intent: Intent?,
        action: (DownloadManager, DownloadItem) -> Unit
    ) {
        val downloadItem: DownloadItem? =
            intent?.getParcelableExtra(EXTRA_DOWNLOAD_ITEM)
        // A missing intent or extra turns the action into a no-op.
        if (downloadItem != null) {
            // The action goes to the SDK-wide DownloadManager from CoreSDK, not to the ExoPlayer
            // manager owned by this service.
            action(CoreSDK.get().downloadManager, downloadItem)
        }
    }

    internal fun setDefaultRequirements(downloadManager: ExoDownloadManager) {
        val requirementsFlags = Requirements.NETWORK
        downloadManager.requirements = Requirements(requirementsFlags)
        downloadManager.maxParallelDownloads = 1
    }

    /**
     * Passes no content intent, no message and no unmet requirements, so only the download list
     * varies.
     */
    internal fun buildDefaultInProgressNotification(downloads: List<Download>): Notification {
        // Builds a progress notification for the given downloads.
        return notificationHelper.buildProgressNotification(
            this, android.R.drawable.stat_sys_download,
            /* contentIntent= */ null,
            /* message= */ null,
            /* downloads= */ downloads,
            /* notMetRequirements= */ 0
        )
    }

    @Throws(InstantiationException::class)
    internal fun buildDefaultNotification(download: Download): Notification? {
        // The data is read before the state is checked, so a download without parcelled
        // DownloadItemData throws InstantiationException even when no notification would be built.
        val itemData = download.readDownloadItemData()
        // Only completed and failed downloads get a notification, with the item's contentId as its
        // message; every other state returns null.
        return when (download.state) {
            Download.STATE_COMPLETED -> notificationHelper.buildDownloadCompletedNotification(
                this, android.R.drawable.stat_sys_download_done,
                null,
                itemData.contentId
            )
            Download.STATE_FAILED -> notificationHelper.buildDownloadFailedNotification(
                this, android.R.drawable.stat_sys_download_done,
                null,
                itemData.contentId
            )
            else -> null
        }
    }

    companion object {
        private var downloadHandler: DownloadHandler? = null
        private var nextNotificationId = 1001

        internal fun getDownloadHandler(context: Context): DownloadHandler? {
            // Once created, the handler is reused. If the metadata or the key is absent, it stays
            // null and the package manager is queried again on every call. The named class must be
            // a DownloadHandler with a constructor taking a Context, and it receives the
            // application context; lookup or cast failures are thrown to the caller.
            if (downloadHandler == null) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                    .metaData?.let { metaData ->
                        metaData.get(DOWNLOAD_HANDLER_META_KEY)?.let { className ->
                            downloadHandler =
                                Class.forName(className as String).getConstructor(Context::class.java)
                                    .newInstance(context.applicationContext) as DownloadHandler
                        }
                    }
            }
            return downloadHandler
        }

        private const val DOWNLOAD_HANDLER_META_KEY = "com.sky.core.player.downloads.handler"
    }
}

// Restores the DownloadItemData parcelled into the download request's data.
private fun Download.readDownloadItemData(): DownloadItemData {
    val data = request.data
    val parcel = Parcel.obtain()
    try {
        // The raw bytes are copied into the parcel, and the position is rewound to 0 because reads
        // start at the current position, which sits at the end after unmarshalling.
        parcel.unmarshall(data, 0, data.size)
        parcel.setDataPosition(0)
        // The class loader lets the parcel resolve the DownloadItemData class, and a null result
        // becomes an InstantiationException.
        val parcelable = parcel.readParcelable<Parcelable>(DownloadItemData::class.java.classLoader)
            ?: throw InstantiationException("Unable to expand " + DownloadItemData::class.java.name)
        return parcelable as DownloadItemData
    } finally {
        // The parcel goes back to the pool whether reading succeeded or threw.
        parcel.recycle()
    }
}

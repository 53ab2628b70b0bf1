package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem

/**
 * Downloads are addressed by DownloadItem; the service's intent actions route to delete, pause and
 * resume.
 */
interface DownloadManager {
    fun deleteAllDownloads(forceDelete: Boolean = false, callback: () -> Unit)

    fun deleteDownload(assetToRemove: DownloadItem, callback: Completable<String, Exception>? = null)

    fun pauseDownload(assetToPause: DownloadItem)

    fun resumeDownload(assetToPause: DownloadItem)

    /** Deletes, locally and with the platform, the downloads whose deletion is still pending, then calls [onFinished]. */
    fun deletePendingDownloads(onFinished: () -> Unit)

    /** The downloads whose deletion or cancellation the platform has not yet confirmed. */
    fun getPendingDeletion(): List<DownloadItem>
}

package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem

/**
 * Downloads are addressed by DownloadItem; the service's intent actions route to delete, pause and
 * resume.
 */
interface DownloadManager {
    fun deleteAllDownloads(forceDelete: Boolean = false, callback: () -> Unit)

    fun deleteDownload(assetToRemove: DownloadItem, callback: Completable? = null)

    fun pauseDownload(assetToPause: DownloadItem)

    fun resumeDownload(assetToPause: DownloadItem)
}

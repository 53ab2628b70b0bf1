/*
 * Final step of starting a download, run once license acquisition succeeds. It stores offline data
 * for the content, then builds a download request from the prepared helper. Next it updates the
 * item's license info, lets the manager modify the request, and hands that request to the tracker.
 * Only then is the item reported as complete in the foreground. Any exception in these steps
 * deletes the download and reports the failure through notifyError.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.exception.DownloadError
import com.google.android.exoplayer2.offline.DownloadHelper
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadOptions
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.cvLogger.CvLog

internal class StoreOfflineDataAction(
        private val downloadManager: DownloadManagerImpl,
        private val download: DownloadItem,
        private val helper: DownloadHelper,
        private val downloadOptions: DownloadOptions,
        private val url: String,
        private val downloadResponse: InitiateDownloadResponse,
        private val callback: Completable<DownloadItem, DownloadError>
) : (DownloadItem) -> Unit {
    override fun invoke(it: DownloadItem) {
        try {
            // Create the offline data before the download is enqueued
            downloadManager.createOfflineData(download.contentId, download.metaData)

            val request = downloadManager.tracker.createTempDownloadRequestForStreamKeys(helper, downloadOptions.contentId)
            // The callback later receives this updated item, not the original download, so its
            // license info reaches the caller.
            val item = downloadManager.updateDownloadItemLicenseInfo(download, url, request, downloadResponse, downloadOptions)
            val modifiedRequest = downloadManager.modifyDownloadRequest(request, item)

            downloadManager.tracker.addDownloadRequest(modifiedRequest)

            // Download is enqueued, report it to the caller
            downloadManager.threadScope.runInForeground(CompleteDownloadCallback(callback, item))
            CvLog.d(downloadManager.tag) { DownloadEnqueuedMessage(downloadOptions).invoke() }
        } catch (e: Exception) {
            // A failure at any step, even after addDownloadRequest, deletes the download before
            // the error is reported.
            downloadManager.deleteDownload(download)
            downloadManager.notifyError("Failed to store offline data for ${downloadOptions.contentId}: ${e.message}", downloadOptions.contentId, download, e, callback)
        }
    }

}

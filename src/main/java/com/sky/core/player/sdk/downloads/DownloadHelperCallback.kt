/*
 * Handles the outcome of preparing a DownloadHelper for one download. A failed prepare deletes the
 * download and reports the IO error through notifyError. A successful prepare first builds the
 * track-selection completable. It then fails that completable with a CancellationException if the
 * content was cancelled in the meantime, or otherwise requests track selection with the response's
 * protection type.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.exception.DownloadError
import com.google.android.exoplayer2.offline.DownloadHelper
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadOptions
import com.sky.core.player.sdk.common.downloads.OvpDownloadState
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import java.io.IOException
import java.util.concurrent.CancellationException

internal class DownloadHelperCallback(
        private val downloadManager: DownloadManagerImpl,
        private val downloadResponse: InitiateDownloadResponse,
        private val downloadOptions: DownloadOptions,
        private val download: DownloadItem,
        private val url: String,
        private val callback: Completable<DownloadItem, DownloadError>
) : DownloadHelper.Callback {
    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        downloadManager.deleteDownload(download)
        downloadManager.notifyError("Failed to prepare download for ${downloadOptions.contentId}: ${e.message}", downloadOptions.contentId, download, e, callback)
    }

    override fun onPrepared(helper: DownloadHelper) {
        val completable = downloadManager.handleTrackSelectionResponse(helper, downloadResponse, downloadOptions, download, url, callback)
        if (downloadManager.cancelledDownloads.contains(download.contentId)) {
            // Removing the contentId means a later download of the same content is not cancelled
            // as well; the OVP state is set before the error is raised.
            downloadManager.cancelledDownloads.remove(download.contentId)
            downloadManager.updateOvpDownloadState(download, OvpDownloadState.DownloadInProgress)
            completable.onError.invoke(CancellationException())
        } else {
            downloadManager.requestTrackSelection(helper, downloadOptions, downloadResponse.protection.type, completable)
        }
    }
}

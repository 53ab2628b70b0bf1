/*
 * Runs the preparation step for one download. It asks the tracker for a DownloadHelper built from
 * the URL and stream type, then starts its prepare with a DownloadHelperCallback carrying every
 * piece of state the later steps need. OvpResponseHandler schedules it through runInForeground,
 * and the outcome arrives asynchronously in that callback, which then deletes and reports on
 * failure or moves on to track selection.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.exception.DownloadError
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadOptions
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse

internal class PrepareDownloadAction(
        private val downloadManager: DownloadManagerImpl,
        private val url: String,
        private val streamType: String,
        private val downloadResponse: InitiateDownloadResponse,
        private val downloadOptions: DownloadOptions,
        private val download: DownloadItem,
        private val callback: Completable<DownloadItem, DownloadError>
) : () -> Unit {
    override fun invoke() {
        downloadManager.tracker.createDownloadHelper(url, streamType).prepare(
                DownloadHelperCallback(
                        downloadManager,
                        downloadResponse,
                        downloadOptions,
                        download,
                        url,
                        callback
                )
        )
    }
}

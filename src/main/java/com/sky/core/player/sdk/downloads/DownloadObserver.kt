package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.exception.DownloadError

/** Hears what happens to the downloads that the download manager keeps. */
interface DownloadObserver {
    fun onProgressUpdate(downloadItem: DownloadItem) {}

    fun onDownloadStateChanged(downloadItem: DownloadItem) {}

    fun onOfflineLicenceUpdate(downloadItem: DownloadItem) {}

    fun onDownloadError(error: DownloadError) {}
}

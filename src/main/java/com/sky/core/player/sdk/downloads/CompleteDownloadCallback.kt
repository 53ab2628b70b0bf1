/*
 * Binds a finished download item to its callback as a no-argument action; running it calls
 * onComplete with that same item.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.exception.DownloadError
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem

internal class CompleteDownloadCallback(
        private val callback: Completable<DownloadItem, DownloadError>,
        private val downloadItem: DownloadItem
) : () -> Unit {
    override fun invoke() =
            callback.onComplete(downloadItem)
}

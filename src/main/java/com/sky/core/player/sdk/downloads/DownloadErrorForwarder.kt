/*
 * Passes each download error to the manager's downloadObserver; with no observer set, the error is
 * dropped.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.exception.DownloadError

internal class DownloadErrorForwarder(
        private val downloadManager: DownloadManagerImpl
): (DownloadError) -> Unit {
    override fun invoke(it: DownloadError) =
            downloadManager.downloadObserver?.onDownloadError(it) ?: Unit
}

/*
 * Binds an error to a callback as a no-argument action so the failure can be scheduled and
 * delivered later; running it calls onError with that error.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.exception.DownloadError

internal class ErrorCallbackAction(
        private val callback: Completable<DownloadItem, DownloadError>,
        private val error: DownloadError
) : () -> Unit {
    override fun invoke() {
        callback.onError(error)
    }
}

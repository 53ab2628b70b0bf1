/*
 * Builds, on demand, the log text announcing that a download was enqueued, using the options'
 * contentId.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.downloads.DownloadOptions

internal class DownloadEnqueuedMessage(
        private val downloadOptions: DownloadOptions
) : () -> String {
    override fun invoke(): String =
            "Download enqueued for ${downloadOptions.contentId}"
}

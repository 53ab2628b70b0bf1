/*
 * Builds the log text used when an item's license can't be released because its DRM type is
 * unknown.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.downloads.DownloadItem

internal class UnknownDrmTypeMessage(
        private val assetToRemove: DownloadItem
) : () -> String {
    override fun invoke(): String =
            "Can't release license for ${assetToRemove.contentId}: unable to determine DrmType"
}

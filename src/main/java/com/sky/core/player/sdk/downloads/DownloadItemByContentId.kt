/*
 * Pairs each download item with its contentId, for building maps keyed by contentId.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.downloads.DownloadItem

internal object DownloadItemByContentId : (DownloadItem) -> Pair<String, DownloadItem> {
    override fun invoke(it: DownloadItem): Pair<String, DownloadItem> =
            it.contentId to it
}

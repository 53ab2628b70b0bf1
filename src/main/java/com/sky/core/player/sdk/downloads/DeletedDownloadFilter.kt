/*
 * Predicate over download items that is true only when the item's state is DownloadState.Deleted.
 */
package com.sky.core.player.sdk.downloads

import com.sky.core.player.sdk.common.downloads.DownloadItem
import com.sky.core.player.sdk.common.downloads.DownloadState

internal object DeletedDownloadFilter : (DownloadItem) -> Boolean {
    override fun invoke(it: DownloadItem): Boolean =
            it.state == DownloadState.Deleted
}

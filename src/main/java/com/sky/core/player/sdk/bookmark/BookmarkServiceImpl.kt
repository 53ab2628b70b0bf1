/*
 * Chooses where to store a bookmark by the session item's type. Platform items are handed to
 * OVPService, which then answers the callback. Downloads are written to the offline database on
 * the calling thread, and other items complete at once without saving anything.
 */
package com.sky.core.player.sdk.bookmark

import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.data.DownloadSessionItem
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionMetadata
import com.sky.core.player.sdk.db.OfflineInfo
import com.sky.core.player.sdk.db.SdkDatabases
import com.sky.core.player.sdk.ovpService.OVPService

/**
 * Platform items are bookmarked on the video platform, downloads in the downloads database; other
 * items have nowhere to keep one.
 */
internal class BookmarkServiceImpl(
    private val ovpService: OVPService,
    private val databases: SdkDatabases,
) : BookmarkService {

    override fun setBookmark(
        sessionItem: SessionItem,
        sessionMetadata: SessionMetadata,
        positionInMilliseconds: Long,
        callback: Completable<Unit, Throwable>,
    ) {
        // In the download and fallback branches the callback is called once, with either
        // onComplete or onError.
        when (sessionItem) {
            is OvpSessionItem -> ovpService.setBookmark(sessionItem, sessionMetadata, positionInMilliseconds, callback)
            is DownloadSessionItem -> try {
                val dao = databases.offlineDb.offlineInfoDao()
                val contentId = sessionItem.item.contentId
                // A stored record's metadata is kept over the item's own, so updating the position
                // does not replace what the database already holds.
                val metadata = dao.get(contentId)?.metadata ?: sessionItem.item.metaData
                // The position is narrowed with toInt, which is exact up to about 24.8 days of
                // milliseconds and wraps beyond that.
                dao.createOrUpdate(OfflineInfo(contentId, positionInMilliseconds.toInt(), metadata = metadata))
                callback.onComplete(Unit)
            } catch (e: Exception) {
                // Any exception from the database is passed to the callback instead of reaching
                // the caller.
                callback.onError(e)
            }
            else -> callback.onComplete(Unit)
        }
    }
}

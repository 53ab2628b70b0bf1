package com.sky.core.player.sdk.thumbnails

import android.graphics.Bitmap
import com.comcast.helio.subscription.ThumbnailDataEvent

/** Keeps the thumbnail tiles a stream announces and cuts the thumbnail of a position from them. */
interface ThumbnailManager {
    fun getThumbnailData(): List<ThumbnailDataEvent>

    suspend fun getThumbnailFor(positionMs: Long, durationMs: Long): Bitmap?

    fun onNewThumbnailData(thumbnailDataEvent: ThumbnailDataEvent)

    suspend fun warmCache(durationMs: Long)

    fun destroy()
}

/** What a thumbnail manager is made for: the configuration and whether the media is downloaded. */
data class ThumbnailManagerImplArgs(val configuration: ThumbnailConfiguration, val isDownload: Boolean)

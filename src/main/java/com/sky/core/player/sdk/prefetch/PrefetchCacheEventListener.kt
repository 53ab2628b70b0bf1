/*
 * Logs cache activity of an ExoPlayer cache data source at debug level and keeps a running total
 * of bytes served from the cache.
 */
package com.sky.core.player.sdk.prefetch

import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.sky.core.player.sdk.cvLogger.CvLog

internal class PrefetchCacheEventListener : CacheDataSource.EventListener {
    private val tag = PrefetchCacheEventListener::class.java.simpleName
    /**
     * Grows by each read's byte count for as long as this listener lives and is never reset here.
     */
    private var totalBytesRead = 0L

    override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
        totalBytesRead += cachedBytesRead

        CvLog.d(tag) { "onCachedBytesRead. cacheSizeBytes:$cacheSizeBytes, cachedBytesRead: $cachedBytesRead total: $totalBytesRead" }
    }

    override fun onCacheIgnored(reason: Int) {
        CvLog.d(tag) { "onCacheIgnored. reason:$reason" }
    }
}

package com.sky.core.player.sdk.di

import android.content.Context
import com.comcast.helio.offline.HelioDownloads
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/** The SDK's media caches: the downloads' cache, and the cache that prefetched media loads into. */
internal object StorageUtils {
    private const val PREFETCH_CACHE_BYTES = 50L * 1024 * 1024
    private var prefetchCache: Cache? = null

    /** Reads downloaded media from the process's download cache, and the network past it. */
    fun getDownloadCache(context: Context): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(HelioDownloads.cache(context))
            .setUpstreamDataSourceFactory(HelioDownloads.upstreamFactory())

    /** Reads media through the prefetch cache, keeping what was loaded for a later session. */
    @Synchronized
    fun getPrefetchCache(context: Context): CacheDataSource.Factory =
        CacheDataSource.Factory()
            .setCache(
                prefetchCache ?: SimpleCache(
                    File(context.cacheDir, "prefetch"),
                    LeastRecentlyUsedCacheEvictor(PREFETCH_CACHE_BYTES),
                    StandaloneDatabaseProvider(context.applicationContext),
                ).also { prefetchCache = it }
            )
            .setUpstreamDataSourceFactory(HelioDownloads.upstreamFactory())
}

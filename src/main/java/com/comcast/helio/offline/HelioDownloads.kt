package com.comcast.helio.offline

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.Executors

/**
 * The one download cache and download manager of the process, shared by the download service,
 * the tracker and the players of downloaded media. Whoever asks first decides the cache folder,
 * evictor and network source; the defaults are the app's external files "downloads" folder, no
 * eviction and plain HTTP.
 */
object HelioDownloads {
    private var databaseProvider: StandaloneDatabaseProvider? = null
    private var cache: Cache? = null
    private var downloadManager: DownloadManager? = null
    private var upstreamFactory: DataSource.Factory? = null

    /** The network source downloads load through. */
    @Synchronized
    fun upstreamFactory(): DataSource.Factory = upstreamFactory ?: DefaultHttpDataSource.Factory().also { upstreamFactory = it }

    fun defaultDownloadDirectory(context: Context) = File(context.getExternalFilesDir(null), "downloads")

    @Synchronized
    fun cache(
        context: Context,
        directory: File = defaultDownloadDirectory(context),
        evictor: CacheEvictor = NoOpCacheEvictor(),
    ): Cache = cache ?: SimpleCache(directory, evictor, databaseProvider(context)).also { cache = it }

    @Synchronized
    fun downloadManager(
        context: Context,
        directory: File = defaultDownloadDirectory(context),
        evictor: CacheEvictor = NoOpCacheEvictor(),
        upstreamFactory: DataSource.Factory = upstreamFactory(),
    ): DownloadManager = downloadManager ?: DownloadManager(
        context.applicationContext,
        databaseProvider(context),
        cache(context, directory, evictor),
        upstreamFactory.also { this.upstreamFactory = it },
        Executors.newFixedThreadPool(2)
    ).also { downloadManager = it }

    private fun databaseProvider(context: Context) =
        databaseProvider ?: StandaloneDatabaseProvider(context.applicationContext).also { databaseProvider = it }
}

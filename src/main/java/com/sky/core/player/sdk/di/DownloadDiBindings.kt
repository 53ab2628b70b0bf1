package com.sky.core.player.sdk.di

import android.content.Context
import android.os.StatFs
import com.comcast.helio.offline.DownloadTracker
import com.comcast.helio.offline.HelioDownloads
import com.comcast.helio.offline.OfflineDrmLicenseManagerImpl
import com.comcast.helio.offline.OfflineLicenseManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.sky.core.player.sdk.downloads.DownloadUtil
import java.io.File
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Kodein DI module for download-related dependencies.
 *
 * This module provides bindings for:
 * - HTTP data source factory for download operations
 * - Download directory, storage cache and cache evictor
 * - Download tracker and download utilities
 * - Offline license management
 * - StatFs lookups for a given directory
 */
internal class DownloadModule(ctx: Context) {

    val module = DI.Module("DownloadModule") {
        bind<DefaultHttpDataSource.Factory>(tag = "download_online_ds_factory") with singleton {
            DefaultHttpDataSource.Factory()
        }

        bind<File>(tag = "downloads") with singleton {
            // If external storage is unavailable, getExternalFilesDir returns null and this
            // falls back to the app's internal files directory. As a singleton, it is resolved
            // only once per container.
            File(ctx.getExternalFilesDir(null) ?: ctx.filesDir, "downloads")
        }

        // NoOpCacheEvictor never removes entries, so downloaded media stays in the cache until it
        // is deleted explicitly.
        bind<CacheEvictor>(tag = "download_cache_evictor") with singleton {
            NoOpCacheEvictor()
        }

        bind<DownloadTracker>() with singleton {
            DownloadTracker(ctx)
        }

        bind<DownloadUtil>() with singleton {
            DownloadUtil()
        }

        // A new license manager instance for every lookup
        bind<OfflineLicenseManager>() with provider {
            OfflineDrmLicenseManagerImpl(ctx)
        }

        bind<CacheDataSource.Factory>(tag = "download_storage_cache") with singleton {
            StorageUtils.getDownloadCache(ctx)
        }

        // Builds a new StatFs from the given file's path on every lookup, so each directory is
        // queried separately.
        bind<StatFs>() with factory { file: File -> StatFs(file.path) }
    }

    companion object {
        fun module(ctx: Context) = DownloadModule(ctx).module

        /** Where downloads are kept: the download cache's folder. */
        fun buildDownloadDirectoryFile(ctx: Context): File = HelioDownloads.defaultDownloadDirectory(ctx)

        fun buildCacheEvictor(): CacheEvictor = NoOpCacheEvictor()

        fun buildHttpDataSource(userAgent: String): HttpDataSource.Factory =
            DefaultHttpDataSource.Factory().setUserAgent(userAgent)
    }
}

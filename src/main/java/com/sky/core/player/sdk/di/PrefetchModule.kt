/*
 * Binds one prefetch cache factory, tagged "prefetch_storage_cache", which StorageUtils builds
 * from the given context.
 */
package com.sky.core.player.sdk.di

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/** The cache that prefetched media is read through ([com.sky.core.player.sdk.playerEngine.playerBase.MediaFactory]). */
object PrefetchModule : ParameterisedModule<Context> {
    override fun module(t: Context) = DI.Module("PrefetchModule") {
        // This is a singleton, so every lookup gets the same factory, and StorageUtils reuses its
        // single SimpleCache as well.
        bind<CacheDataSource.Factory>(tag = "prefetch_storage_cache") with singleton {
            StorageUtils.getPrefetchCache(t)
        }
    }
}

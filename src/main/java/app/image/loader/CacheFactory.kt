/*
 * Builds one of two image caches from the Context in input.first, chosen by kind. Kind 0 builds a
 * new in-memory cache sized as a fraction of the app's memory class. Any other kind returns a disk
 * cache under the app's cache directory, created on first use and kept in CacheSingleton for later
 * calls. Exceptions from the ActivityManager lookups are swallowed, so defaults are used instead.
 */
package app.image.loader

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import app.core.MultiHolder
import app.delegate.MultiDelegate
import Q3.Dispatcher
import Q3.ImageCaches
import Sm.FileUtils
import X3.CacheSingleton
import L3.DiskCacheBuilder
import app.media3.PathConverter
import com.google.android.gms.internal.atv_ads_framework.m0_2
import java.io.File

class CacheFactory(val input: MultiHolder, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val context = input.first as Context
        when (kind) {
            0 -> {
                // Memory cache sized as a share of the app's heap class
                var percent = 0.2
                // If the low-RAM check throws, the 0.2 fraction stays.
                try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)!!
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                }
                val weakCache = Dispatcher(0)
                var size = 0
                // Percent is always 0.2 or 0.15 here, so the size is always computed.
                if (percent > 0.0) {
                    // This 256 MB default is used when the memory class lookup throws.
                    var memoryClassMb = 256
                    try {
                        val activityManager = context.getSystemService(ActivityManager::class.java)!!
                        memoryClassMb = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                            activityManager.largeMemoryClass
                        } else {
                            activityManager.memoryClass
                        }
                    } catch (e: Exception) {
                    }
                    val bytesPerUnit = 1024.0
                    // Worked example: 0.2 × 256 × 1024 × 1024 = 53,687,091.2, truncated to
                    // 53,687,091 bytes. On a low-RAM device with class 128: 0.15 × 128 × 1,048,576
                    // = 20,132,659 bytes.
                    size = (percent * memoryClassMb * bytesPerUnit * bytesPerUnit).toInt()
                }
                // A size of zero or less, as a memory class of 0 would give, selects the
                // MultiDelegate variant. Both variants wrap the same weakCache, which is also
                // passed as the second argument.
                return ImageCaches(if (size > 0) m0_2(size, weakCache) else MultiDelegate(weakCache, 26), weakCache)
            }
            else -> {
                val ss = CacheSingleton.INSTANCE
                val ctx = input.first as Context
                // The disk cache is created once and shared
                synchronized(ss) {
                    var diskCache = CacheSingleton.cache
                    if (diskCache == null) {
                        val builder = DiskCacheBuilder()
                        val cacheDir: File =
                            ctx.cacheDir ?: throw IllegalStateException("cacheDir == null")
                        // The result of mkdirs is ignored. It only ensures the parent exists
                        // before the child directory is derived from it.
                        cacheDir.mkdirs()
                        val dir = FileUtils.childDirectory(cacheDir)
                        builder.directory = PathConverter.fromFile(dir)
                        diskCache = builder.build()
                        CacheSingleton.cache = diskCache
                    }
                    return CacheSingleton.cache
                }
            }
        }
    }
}

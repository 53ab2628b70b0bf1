package com.vl.talrebex.playersdk.utils

import okio.Path.Companion.toOkioPath
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import coil.ImageLoader
import coil.disk.DiskCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.Transformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * Utility class for loading and caching images using Coil.
 * Provides methods for loading images in parallel with concurrency limits.
 */
object VLImageLoaderUtil {

    private var _cacheImageLoader: ImageLoader? = null

    /**
     * Returns a Coil caching image loader.
     * This loader is configured with a disk cache.
     * 
     * @param context Application context
     * @return A Coil ImageLoader
     */
    private fun cacheImageLoader(
        context:Context
    ):ImageLoader{
        _cacheImageLoader?.let {
            return it
        }
        //Initialize an ImageLoader with custom disk caching options
        val myImageLoader = ImageLoader.Builder(context).diskCache {
                // This is the code that will be run when the disk cache is first accessed.
                DiskCache.Builder().apply {
                    directory(context.cacheDir.resolve("vl_trickplay_image_cache").toOkioPath())  // Set the directory for caching (a subfolder of the app's cache dir, apart from Coil's default image_cache)
                    // With no share of free space, the disk cache is capped at the fixed byte
                    // size: 50 × 1024 × 1024 = 52,428,800 bytes.
                    maxSizePercent(0.0)  // Don't size the cache by a share of the free disk space
                    maxSizeBytes(50L * 1024 * 1024)  // Set the max cache size to 50 MB
                }.build()
            }.build()
        // Stored so later requests and clearCache use the same memory and disk caches.
        _cacheImageLoader = myImageLoader
        return  myImageLoader
    }

    fun clearCache() {
        // If no loader was ever built, there is nothing to clear.
        if (_cacheImageLoader != null) {
            _cacheImageLoader?.memoryCache?.clear()

            // The disk cache is cleared on the IO dispatcher because it touches files; the memory
            // cache is cleared on the calling thread.
            CoroutineScope(Dispatchers.IO).launch {
                _cacheImageLoader?.diskCache?.clear()
            }
        }

    }

    /**
     * Loads an image from a URL into an ImageView with the cached image loader.
     * @param context Application context
     * @param imageUrl URL of the image to load
     * @param imageView ImageView to display the loaded image
     * @param placeholder Optional drawable shown while loading
     * @param error Optional drawable shown when loading fails
     * @param transformation Transformation to apply to the image
     */
    fun loadTrickPlayCacheImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        placeholder: Drawable? = null,
        error: Drawable? = null,
        transformation: Transformation
    ) {
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(placeholder)
            .error(error)
            .target(
                imageView
            )

        imageRequest.transformations(transformation)

        // Reuse the existing loader; build one only on first use.
        _cacheImageLoader?.enqueue(
            imageRequest.build()
        ) ?: run {
            cacheImageLoader(context).enqueue(
                imageRequest.build()
            )
        }
    }

    fun preloadCacheImage(
        context: Context,
        imageUrl: String
    ){
        // Disk caching is off, so preloaded images are kept only in the memory cache.
        ImageRequest.Builder(context)
            .data(imageUrl)
            .diskCachePolicy(CachePolicy.DISABLED)
            .memoryCachePolicy(CachePolicy.ENABLED) // Keep enabled if you want memory caching
            .build().run {
                _cacheImageLoader?.enqueue(
                    this
                ) ?: run {
                    cacheImageLoader(context).enqueue(
                        this
                    )
                }
            }

    }

    /**
     * Loads multiple images in parallel with a concurrency limit.
     * 
     * @param context Application context
     * @param imageUrls List of image URLs to load
     * @param maxConcurrentLoads Maximum number of concurrent loads (default is 4)
     */
    fun preloadCacheImagesParallelLimited(
        context: Context,
        imageUrls: List<String>,
        maxConcurrentLoads: Int = 4
    ) {
        Log.d("TrickPlayImageData", "Images to cache: ${imageUrls.size}")

        val imageLoader = _cacheImageLoader ?: cacheImageLoader(context)

        // Semaphore needs at least one permit, so maxConcurrentLoads of zero or less throws here,
        // before any load starts.
        val semaphore = Semaphore( maxConcurrentLoads)

        // Runs in its own scope and returns at once; callers cannot wait for or cancel these
        // loads.
        CoroutineScope(Dispatchers.IO).launch {
            val jobs = imageUrls.map { url ->
                this.launch {

                    // The permit is held until the request completes, so the limit applies to
                    // the running loads.
                    semaphore.acquire()
                    try {
                        Log.d("TrickPlayImageData","Image URL: $url")
                        ImageRequest.Builder(context)
                            .data(url)
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .build().run {
                                imageLoader.execute(
                                    this
                                )
                            }
                    } finally {
                        semaphore.release()
                    }
                }
            }

            jobs.joinAll()
        }
    }
}

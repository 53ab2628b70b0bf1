/*
 * Starts PrimaryFetchJob asynchronously on the IO dispatcher in the caller's scope, prefetches the
 * cache for the request's source URI in the meantime, and returns the result of join on the fetch.
 */
package app.image.loader

import Ao.IoDispatcher
import S3.ImageRequest
import U3.ImageSource
import X3.CacheConfig
import vo.CoroutineScope
import vo.CoroutineScopes

class LaunchCacheJob(val loader: ImageFetcher, val request: ImageRequest) {
    suspend fun run(externalScope: CoroutineScope): Any? {
        val primary = CoroutineScopes.async(externalScope, IoDispatcher.dispatcher.context, { PrimaryFetchJob(loader, request).run() }, 2)
        // The cast throws if the request's source is not an ImageSource.
        val cache = CacheConfig.cacheFor((request.source as ImageSource).uri)
        cache.prefetch()
        return primary.join()
    }
}

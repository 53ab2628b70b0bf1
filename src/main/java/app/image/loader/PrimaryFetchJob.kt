/*
 * Suspends on the loader's loadFrom for the request with 1 and returns its result unchanged.
 */
package app.image.loader

import S3.ImageRequest

class PrimaryFetchJob(val loader: ImageFetcher, val request: ImageRequest) {
    suspend fun run(): Any {
        val result = loader.loadFrom(request, 1)
        return result
    }
}

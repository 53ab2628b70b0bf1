/*
 * Makes the same call as PrimaryFetchJob, loadFrom with 1, and returns the result as it is.
 */
package app.image.loader

import S3.ImageRequest

class SecondaryFetchJob(val loader: ImageFetcher, val request: ImageRequest) {
    suspend fun run(): Any {
        val result = loader.loadFrom(request, 1)
        return result
    }
}

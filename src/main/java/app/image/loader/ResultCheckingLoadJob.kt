/*
 * Loads the request through loadFrom with 0 and returns the result unchanged, including an
 * ErrorResult.
 */
package app.image.loader

import S3.ErrorResult
import S3.ImageRequest

class ResultCheckingLoadJob(val loader: ImageFetcher, val request: ImageRequest) {
    suspend fun run(): Any {
        val result = loader.loadFrom(request, 0)
        if (result is ErrorResult) {
            loader.javaClass
        }
        return result
    }
}

/*
 * Builds a BitmapDecodeTask from the request, the loader's queue, the target, the callback and a
 * flag for whether a bitmap was supplied. It then suspends on that task's decode of the same
 * request and returns the result.
 */
package app.image.loader

import android.graphics.Bitmap
import N3.BitmapDecodeTask
import S3.ImageRequest
import T3.ImageTarget

class BitmapSetupJob(val request: ImageRequest, val loader: ImageFetcher, val target: ImageTarget, val callback: AnnouncementDimensions, val bitmap: Bitmap?) {
    suspend fun run(): Any? {
        val client = loader.queue
        val hasBitmap = bitmap != null
        val decodeTask = BitmapDecodeTask(
            this.request,
            client,
            0,
            this.request,
            target,
            callback,
            hasBitmap
        )
        return decodeTask.decode(this.request)
    }
}

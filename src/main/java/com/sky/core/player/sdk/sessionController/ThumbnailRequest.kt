/*
 * Fetches a thumbnail for a position from the player engine and passes it to the completion block.
 * Failures are logged at debug level and not rethrown.
 */
package com.sky.core.player.sdk.sessionController

import android.graphics.Bitmap
import com.sky.core.player.sdk.cvLogger.CvLog

internal class ThumbnailRequest(
    private val completionBlock: (Bitmap?) -> Unit,
    private val sessionController: SessionControllerImpl,
    private val position: Long,
) {

    suspend operator fun invoke() {
        val thumbnailFor = try {
            sessionController.playerEngineItem.getThumbnailFor(position)
        } catch (exception: Exception) {
            CvLog.d(sessionController.tag, msg = ThumbnailErrorMessage(exception))
            // If the fetch fails, the completion block is never called.
            return
        }
        // Exceptions thrown by the caller's block are also logged and swallowed.
        try {
            completionBlock(thumbnailFor)
        } catch (exception: Exception) {
            CvLog.d(sessionController.tag, msg = ThumbnailErrorMessage(exception))
        }
    }
}

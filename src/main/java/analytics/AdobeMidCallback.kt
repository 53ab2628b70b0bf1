/*
 * Turns Adobe's MID callback into a coroutine resume, mapping an SDK error to a null result
 * instead of an exception.
 */
package analytics

import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import kotlinx.coroutines.CancellableContinuation
import logging.AppLogger
import kotlin.coroutines.resume

class AdobeMidCallback(val continuation: CancellableContinuation<String?>) : AdobeCallbackWithError<String> {
    override fun call(mid: String) {
        AppLogger.debug("Adobe MID fetched: $mid")
        continuation.resume(mid)
    }

    override fun fail(e: AdobeError) {
        AppLogger.error("Adobe MID fetch failed: ${e.errorName}")
        // Resuming with null lets the caller retry rather than fail.
        continuation.resume(null)
    }
}

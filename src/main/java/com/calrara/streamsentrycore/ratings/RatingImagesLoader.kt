/*
 * Fetches a big and a small rating image and reports the outcome to a CompletionListener.
 * CoroutineUtil.executeAsync runs the download block first, then passes its result to the
 * completion block. The completion block judges success only by each HttpUtil's lastResponseCode,
 * not by whether the bitmaps are null.
 */
package com.calrara.streamsentrycore.ratings

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.calrara.streamsentrycore.error.SSErrorManager
import com.calrara.streamsentrycore.shared.StreamSentryShared
import com.calrara.streamsentrycore.util.CoroutineUtil
import com.calrara.streamsentrycore.util.HttpUtil

class RatingImagesLoader(
    private val context: Context,
    private val bigImage: String,
    private val smallImage: String,
    private val taskListener: CompletionListener,
) {

    /**
     * A separate instance per image keeps each image's lastResponseCode apart for the completion
     * check.
     */
    private val utilsToReturnBigImage = HttpUtil()
    private val utilsToReturnSmallImage = HttpUtil()

    private fun isResponseHttpSuccess(code: Int): Boolean {
        // The range is inclusive, so 204 counts as success and 300 does not.
        return code in 200..299
    }

    fun load() {
        CoroutineUtil.executeAsync(null,
            null,
            {
                var bigBmp: Bitmap? = null
                var smallBmp: Bitmap? = null
                try {
                    // If the big download throws, the small one is never attempted and both stay
                    // null.
                    bigBmp = utilsToReturnBigImage.getBitmap(bigImage)
                    smallBmp = utilsToReturnSmallImage.getBitmap(smallImage)
                } catch (ex: Exception) {
                    Log.e("StreamSentry", ex.toString())
                }
                // Index 0 holds the big bitmap and index 1 the small one; either may be null.
                arrayOf(bigBmp, smallBmp)
            },
            { result ->
                if (!isResponseHttpSuccess(utilsToReturnBigImage.lastResponseCode) || !isResponseHttpSuccess(
                        utilsToReturnSmallImage.lastResponseCode)
                ) {
                    val stackTrace =
                        Thread.currentThread().stackTrace[StreamSentryShared.stackTrace].className + "|" + Thread.currentThread()
                            .stackTrace[StreamSentryShared.stackTrace].lineNumber
                    // The reported code is the big image's code when that failed, otherwise the
                    // small one's. For example, big 200 with small 404 sends "404", and big 500
                    // with small 404 sends "500".
                    SSErrorManager.sendErrorRatingsImageDownload(
                        stackTrace,
                        (if (isResponseHttpSuccess(utilsToReturnBigImage.lastResponseCode)) utilsToReturnSmallImage.lastResponseCode else utilsToReturnBigImage.lastResponseCode).toString()
                    )
                    taskListener.onFailure("No Rating Image Found")
                } else {
                    taskListener.onSuccess(result)
                }
            })
    }

    interface CompletionListener {
        fun onSuccess(result: Array<Bitmap?>)
        fun onFailure(result: String)
    }
}

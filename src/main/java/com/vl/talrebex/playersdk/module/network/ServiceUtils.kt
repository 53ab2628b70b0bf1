/*
 * Runs a suspending Retrofit call and retries with a fixed pause when it throws; an unsuccessful
 * HTTP response is returned as is, never retried.
 */
package com.vl.talrebex.playersdk.module.network

import android.util.Log
import kotlinx.coroutines.delay
import retrofit2.Response

object ServiceUtils {
    private const val INITIAL_DELAY_MS = 3000L // 3 seconds
    private const val TOTAL_RETRIES = 2 // 1 retry + 1 final
    private const val TAG = "ServiceUtils"

    suspend fun <T> executeWithRetry(
        maxRetries: Int = TOTAL_RETRIES,
        delay: Long = INITIAL_DELAY_MS,
        request: suspend () -> Response<T>
    ): Response<T> {
        // With the default of 2 there is one guarded try, a 3000 ms wait, then the final call;
        // values of 1 or less make only that call, whose exceptions propagate.
        repeat(maxRetries - 1) { attempt ->
            try {
                return request()
            } catch (e: Exception) {
                Log.w(TAG, "Attempt ${attempt + 1} failed: ${e.message}. Retrying in $delay ms.")
                delay(delay)
            }
        }
        return request() // Final attempt
    }
}

/*
 * Runs suspend Retrofit calls and hands callers the body, or null on failure. Each public method
 * maps the response to Output through a private helper. On error it logs under the BaseRepository
 * tag with the caller's error label, then returns null.
 */
package com.vl.talrebex.playersdk.module.network

import android.util.Log
import retrofit2.Response

open class BaseRepository {

    private suspend fun <T : Any> apiOutput(
        call: suspend () -> Response<T>,
        error: String
    ): Output<T> {
        val response = call()
        // Only 2xx counts as successful. A 2xx without a body, such as 204, still becomes an
        // Error. BaseAPI's synthetic 503 and 504 responses go to the else branch.
        if (response.isSuccessful) {
            val body = response.body()
            return if (body != null) Output.Success(body) else Output.Error(java.io.IOException("Response body was null for: $error"))
        } else {
            return Output.Error(java.io.IOException("API call failed ($error): HTTP ${response.code()} ${response.message()}"))
        }
    }

    private suspend fun <T> beaconTrackingEventApiOutput(
        call: suspend () -> Response<T>,
        error: String
    ): Output<String> {
        // The body is never read, so any 2xx gives the fixed message whatever T is.
        val response = call()
        if (response.isSuccessful) {
            val out = "beaconTrackingEventCall successfully"
            return Output.Success(out)
        } else {
            return Output.Error(java.io.IOException("Beacon tracking failed ($error): HTTP ${response.code()}"))
        }
    }

    suspend fun <T> beaconTrackingEventCall(call: suspend () -> Response<T>, error: String): String? {
        return when (val result = beaconTrackingEventApiOutput(call, error)) {
            is Output.Success -> result.output
            is Output.Error -> {
                Log.e("BaseRepository", "$error: ${result.exception.message}")
                null
            }
        }
    }

    suspend fun <T: Any> safeApiCall(
        call: suspend () -> Response<T>,
        error: String
    ): T? {
        return when (val result = apiOutput(call, error)) {
            is Output.Success -> result.output
            is Output.Error -> {
                Log.e("BaseRepository", "$error: ${result.exception.message}")
                null
            }
        }
    }

}

/*
 * Logs each outgoing request as a curl command line when debug logging is on, then passes the
 * request on unchanged. buildCurlCommand adds the method, the headers, any body and the URL in
 * that order. It masks credential headers, reads the body through the string extension and quotes
 * it with escapeForShell.
 */
package com.talrebex.vlanalytics.common.logging

import android.util.Log

import java.io.IOException
import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

class CurlLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // A network IOException from chain.proceed reaches the caller as it is; any other
        // exception becomes a 500 response.
        try {
            val request = chain.request()
            val curl = buildCurlCommand(request)
            Log.d("Ok2Curl", "cURL -> $curl")
            return chain.proceed(request)
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            Log.e("Ok2Curl", "CurlLoggingInterceptor::intercept -> Error in intercept $e")
            // Answer with a synthetic 500 response instead of failing the call
            val response = Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .message("Error in intercept")
                .code(HttpURLConnection.HTTP_INTERNAL_ERROR)
                .body("Error in intercept".toResponseBody(null))
                .build()
            return response
        }
    }

    private fun buildCurlCommand(request: Request): String {
        val curl = StringBuilder("curl")

        curl.append(" -X ${request.method}")

        for ((name, value) in request.headers) {
            // The header name match ignores case, so "Authorization" and "authorization" are both
            // masked.
            val shown = if (isRedactedHeader(name)) "██" else value
            curl.append(" -H \"$name: ${shown}\"")
        }

        // The body is copied into a separate Buffer just for logging, and proceed still sends the
        // original request object.
        val body = request.body?.string()
        if (!body.isNullOrEmpty()) {
            // The JSON content type is written whatever the body's real media type is, and the
            // body goes in its shell-quoted form.
            curl.append(" -H \"Content-Type:application/json\" -d  ").append(body.escapeForShell())
        }

        curl.append(" ${request.url}")

        return curl.toString()
    }

    private fun RequestBody?.string(): String? {
        if (this == null) return null
        // If writeTo throws, the error text is logged in place of the body rather than ending the
        // intercept.
        return try {
            val buffer = Buffer()
            this.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            "Error reading body: ${e.message}"
        }
    }

    private fun isRedactedHeader(name: String): Boolean {
        return name.equals("x-api-key", ignoreCase = true) ||
                name.equals("Authorization", ignoreCase = true)
    }

    private fun String.escapeForShell(): String {
        // Closes the quote, adds an escaped quote and reopens it, so it's becomes 'it'\''s'.
        return "'${this.replace("'", "'\\''")}'"
    }
}

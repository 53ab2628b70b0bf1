/*
 * Logs each outgoing request as a curl-style command at debug level under the tag "cURL", then
 * forwards it unchanged. Headers are copied, but any Authorization value is masked, and the body
 * appears only as its character count. A non-IO exception raised anywhere in intercept becomes a
 * synthetic 500 response. IOExceptions are rethrown.
 */
package com.talrebex.vlauthentication.domain.di.logging

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException

@StabilityInferred(parameters = 1)
class CurlLoggingInterceptor : Interceptor {

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8. A null body gives null, and a
     * write failure returns an error text instead of throwing.
     */
    private fun RequestBody?.string(): String? {
        if (this == null) return null
        return try {
            val buffer = Buffer()
            writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            "Error reading body: ${e.message}"
        }
    }


    private fun buildCurlCommand(request: Request): String {
        val curl = StringBuilder("curl")

        curl.append(" -X ${request.method}")

        // Add headers
        for ((name, value) in request.headers) {
            // The match ignores case, so "authorization" is masked too.
            val shown = if (name.equals("Authorization", true)) "<redacted>" else value
            curl.append(" -H \"$name: $shown\"")
        }
        val  requestBody = request.body?.string()
        // Null and empty bodies add no -d flag.
        if (!requestBody.isNullOrEmpty()) {
            // For a 42-character body this appends -d '<redacted 42 chars>'. escapeForShell adds
            // the quotes and would close and reopen them around any single quote.
            curl.append(" -H \"Content-Type:application/json\" -d  ${"<redacted ${requestBody.length} chars>".escapeForShell()}")
        }

        curl.append(" ${request.url}")
        return curl.toString()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val request = chain.request()

            val curlCommand = buildCurlCommand(request)
            Log.d("cURL", " -> $curlCommand")
            chain.proceed(request)
        } catch (e: Exception) {
            // A network failure (IOException) from proceed is thrown to the caller; any other
            // exception becomes a synthetic 500 response.
            if (e is IOException) throw e
            // The failed request is attached again because Response.Builder requires one.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(500)
                .message("Error in intercept")
                .body("Error in intercept".toResponseBody(null))
                .build()
        }
    }

    // Utility function for safe shell escaping
    private fun String.escapeForShell(): String {
        // Escape single quotes by ending the string, adding an escaped single quote, and starting another string
        return "'${this.replace("'", "'\\''")}'"
    }
}

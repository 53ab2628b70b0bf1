/*
 * Logs each outgoing OkHttp request as a curl command line and then passes the request on
 * unchanged. intercept builds the text with buildCurlCommand, which appends the method, every
 * header, a placeholder for any body and the URL last. bodyAsString writes the body into an okio
 * Buffer so that only its length is shown.
 */
package com.vl.talrebex.playersdk.logging

import android.util.Log

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException

class CurlLoggingInterceptor : Interceptor {

    
    private fun buildCurlCommand(request: Request): String {
        val curlCommand = StringBuilder("curl")
        curlCommand.append(" -X ${request.method}")
        
        // The header name is compared ignoring case, so "authorization" is masked as well.
        request.headers.forEach { (name, value) ->
            val shown = if (name.equals("Authorization", true)) "<redacted>" else value
            curlCommand.append(" -H \"$name: $shown\"")
        }
        
        val requestBody = request.body?.let { bodyAsString(it) }
        // A missing body or a zero-length body adds neither the Content-Type flag nor -d.
        if (!requestBody.isNullOrEmpty()) {
            curlCommand.append(" -H \"Content-Type:application/json\"")
            // For a 42-character body this appends -d '<redacted 42 chars>'.
            curlCommand.append(" -d  ${escapeForShell("<redacted ${requestBody.length} chars>")}")
        }
        
        curlCommand.append(" ${request.url}")
        return curlCommand.toString()
    }

    // Wraps the value in single quotes, escaping embedded single quotes for the shell.
    private fun escapeForShell(value: String): String {
        // For example, it's becomes 'it'\''s'.
        val escaped = value.replace("'", "'\\''")
        return "'$escaped'"
    }

    
    /**
     * When writing the body fails, the error message is returned instead. That text is not empty,
     * so the curl line still gets a -d placeholder sized to the message.
     */
    private fun bodyAsString(body: RequestBody): String? {
        val buffer = Buffer()
        return try {
            body.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            "Error reading body: ${e.message}"
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // An IOException, including one from proceed, propagates to the caller. Any other
        // exception returns a synthetic 500 instead of propagating.
        return try {
            val request = chain.request()
            val curlCommand = buildCurlCommand(request)
            Log.d("Ok2Curl", "cURL -> $curlCommand")
            chain.proceed(request)
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            Log.e("Ok2Curl", "CurlLoggingInterceptor::intercept -> Error in intercept ${e}")
            val message = "Error in intercept"
            // The synthetic response is built from chain.request() again, not from the local
            // request.
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .message(message)
                .code(500)
                .body(message.toResponseBody(null))
                .build()
        }
    }

}

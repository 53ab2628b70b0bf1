/*
 * Holds the token-free path list read by TveAuthorizationInterceptor, plus helpers that render a
 * request as a curl command line.
 */
@file:JvmName("TveAuthorizationInterceptorKt")

package com.talrebex.vlauthentication.domain.di

import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer

val API_IGNORE_TOKEN = arrayOf<String>("/o/client/token", "/o/client/register")

fun buildCurlCommand(request: Request): String {
    val curlCommand = StringBuilder("curl")

    curlCommand.append(" -X ${request.method}")

    for (header in request.headers) {
        curlCommand.append(" -H \"${header.first}: ${header.second}\"")
    }

    // A body length of -1 (unknown) or 0 leaves out --data. Otherwise the body is written to a
    // buffer and read back as UTF-8.
    request.body?.let { body ->
        if (body.contentLength() > 0) {
            val buffer = Buffer()
            body.writeTo(buffer)
            val bodyContent = buffer.readUtf8()
            curlCommand.append(" --data ${escapeForShell(bodyContent)}")
        }
    }

    curlCommand.append(" \"${request.url}\"")

    return curlCommand.toString()
}

private fun escapeForShell(text: String): String {
    // Wraps the text in single quotes and turns each ' into '\''. For example, it's becomes
    // 'it'\''s'.
    return "'${text.replace("'", "'\\''")}'"
}

private fun RequestBody?.string(): String? {
    if (this == null) return null

    // A read failure comes back as an error message string rather than as a thrown exception.
    return try {
        val buffer = Buffer()
        this.writeTo(buffer)
        buffer.readUtf8()
    } catch (e: Exception) {
        "Error reading body: ${e.message}"
    }
}

/*
 * Builds a fresh Ktor request builder for each Request, carrying only its timeout as the limit for
 * the whole request.
 */
package com.sky.core.player.sdk.addon.networkLayer

import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder

internal class HttpRequestBuilderFactory {
    fun builder(request: Request): HttpRequestBuilder = HttpRequestBuilder().apply {
        timeout {
            requestTimeoutMillis = request.timeout
        }
    }
}

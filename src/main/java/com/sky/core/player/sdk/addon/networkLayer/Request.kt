/*
 * Describes one HTTP request: URL, method, optional parameters, headers, and a timeout defaulting
 * to 10,000.
 */
package com.sky.core.player.sdk.addon.networkLayer

import io.ktor.http.HttpMethod

data class Request(
    val url: String,
    val httpMethod: HttpMethod,
    val parameters: Map<String, Any>? = null,
    val headers: Map<String, Any> = emptyMap(),
    val timeout: Long = 10_000L
)

/*
 * Exception for network API failures, carrying an optional HTTP status code.
 */
package com.sky.core.player.sdk.addon.networkLayer

open class NetworkApiException(
    override val message: String,
    val statusCode: Int?,
    override val cause: Throwable? = null
) : Exception(message, cause)

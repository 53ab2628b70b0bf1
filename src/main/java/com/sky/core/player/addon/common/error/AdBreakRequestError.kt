package com.sky.core.player.addon.common.error

/** A failed ad-break (VAM) request: the HTTP status code and what went wrong. */
class AdBreakRequestError(
    override val message: String?,
    val statusCode: Int? = null,
    override val cause: Throwable? = null,
) : Exception(message, cause) {
    override fun toString() = "AdBreakRequestError(statusCode=$statusCode, message=$message)"
}

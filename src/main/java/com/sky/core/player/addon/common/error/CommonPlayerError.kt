/*
 * Player error with a code, a fatality flag (default true) and optional diagnostics.
 */
package com.sky.core.player.addon.common.error

/**
 * Because message is overridden, getMessage returns the raw message, not the "Code: … Message: …"
 * text passed to Exception.
 */
data class CommonPlayerError(
    val code: String,
    override val message: String? = null,
    val isFatal: Boolean = true,
    val extendedStatus: String = "",
    val diagnostics: Diagnostics? = null,
    override val cause: Throwable? = null
) : Exception("Code: $code Message: $message", cause) {

    data class Diagnostics(
        val isTransient: Boolean,
        val isRecoverable: Boolean,
        val info: String
    )
}

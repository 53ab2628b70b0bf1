package com.sky.core.player.addon.common.internal.exception

/**
 * General exceptions for use by Player Addon modules.
 */
data class AddonException(
    /**
     * Exception code. Same as used in Exceptions when thrown inside the underlying player.
     */
    val code: String,

    /**
     * Exception message.
     */
    override val message: String? = null,

    /**
     * Is this a fatal error preventing playback?
     */
    val isFatal: Boolean = true,
) : Exception(message)

/*
 * Addon initialization failure: fixed code COULD_NOT_INIT_ADDON, message taken from the exception.
 */
package com.sky.core.player.addon.common.error

data class AddonLoadingError(
    private val addonLoadingName: String,
    val exception: Throwable?
) : AddonError(
    code = "COULD_NOT_INIT_ADDON",
    addonLoadingName,
    exception?.message
)

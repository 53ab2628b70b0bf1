/*
 * Sealed base for addon failures: error code, addon name, message.
 */
package com.sky.core.player.addon.common.error

sealed class AddonError(
    open val code: String,
    open var addonName: String? = null,
    var message: String? = null
)

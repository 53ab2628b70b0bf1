package com.sky.core.player.addon.common.error

/** An add-on could not start its part of the session. */
class AddonSessionCreationError(
    override var addonName: String?,
    val reason: String? = null,
) : AddonError(code = "ADDON_SESSION_CREATION_FAILED", addonName, reason)

package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.error.AddonError

/** Hears the errors addons raise and the ones they recover from. */
interface AddonErrorListener {
    fun onAddonError(error: AddonError)

    fun onAddonErrorResolved(error: AddonError)
}

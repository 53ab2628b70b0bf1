package com.sky.core.player.sdk.addon.data

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.error.AddonInitialisationError

/** The addons of a playout session and the errors of the ones that failed to start. */
class PlayoutSession {
    val addons: MutableList<Addon> = mutableListOf()
    val initialisationError: MutableList<AddonInitialisationError> = mutableListOf()
}

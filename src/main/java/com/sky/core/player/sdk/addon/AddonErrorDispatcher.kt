package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.error.AddonError

/**
 * Passes addon errors to the listener, keeping the ones not yet resolved; a listener set later
 * gets those first.
 */
class AddonErrorDispatcher {
    private val pending = mutableListOf<AddonError>()

    var listener: AddonErrorListener? = null
        set(value) {
            field = value
            synchronized(pending) { pending.toList() }.forEach { value?.onAddonError(it) }
        }

    fun sendAddonError(error: AddonError) {
        synchronized(pending) { pending += error }
        listener?.onAddonError(error)
    }

    fun resolveAddonError(error: AddonError) {
        val wasPending = synchronized(pending) { pending.remove(error) }
        if (wasPending) listener?.onAddonErrorResolved(error)
    }

    fun clear() = synchronized(pending) { pending.clear() }
}

package com.sky.core.player.sdk.exception

import com.sky.core.player.addon.common.error.CommonPlayerWarning

/** A problem of the player that playback recovers from. */
class PlayerWarning(override val message: String, val throwable: Throwable? = null) : Exception(message, throwable) {
    fun toCommon(): CommonPlayerWarning = CommonPlayerWarning(message, throwable)
}

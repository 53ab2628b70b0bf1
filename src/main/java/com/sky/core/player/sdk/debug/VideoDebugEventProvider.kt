package com.sky.core.player.sdk.debug

/**
 * Video debug event provider
 */
interface VideoDebugEventProvider {
    /**
     * Register [listener]
     */
    fun registerVideoDebugEventListener(listener: VideoDebugEventListener)

    /**
     * Unregister [listener]
     */
    fun unregisterVideoDebugEventListener(listener: VideoDebugEventListener)
}

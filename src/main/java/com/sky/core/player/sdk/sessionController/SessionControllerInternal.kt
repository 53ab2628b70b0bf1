package com.sky.core.player.sdk.sessionController

/**
 * Interface for internal controlling methods
 */
internal interface SessionControllerInternal: SessionController {
    /**
     * Stop playback.
     */
    fun stop()

    /**
     * Shutdown player.
     */
    fun shutdown()
}

/*
 * Lists playback errors with their codes; CDN_FAILOVER, code CV001, is non-fatal.
 */
package com.sky.core.player.addon.common.error

enum class PlaybackError(
    val code: String,
    private val reason: String,
    private val isFatal: Boolean
) {
    CDN_FAILOVER(
        code = "CV001",
        reason = "CDN failed",
        isFatal = false
    )

}

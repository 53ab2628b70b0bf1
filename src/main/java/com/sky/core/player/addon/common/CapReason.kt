package com.sky.core.player.addon.common

/**
 * A [VideoQualityCap] may be enforced by the player for client specific reasons, or by the application due to
 * security concerns.
 */
enum class CapReason(val tag: String) {
    /**
     * The player has imposed a client-specific video quality cap.
     */
    CLIENT(tag = "Client"),

    /**
     * The application has applied a video quality cap for security reasons.
     */
    SECURITY(tag = "Security")
}

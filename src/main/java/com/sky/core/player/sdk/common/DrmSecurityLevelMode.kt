package com.sky.core.player.sdk.common

/**
 * Selects how the Widevine security level, and so hardware or software decoding, is chosen.
 */
enum class DrmSecurityLevelMode {
    /**
     * Uses Helio's internal allowlist to determine what level of security is
     * allowed on a given device.
     */
    INTERNAL_ALLOWLIST,

    /**
     * Uses the max WIDEVINE security level determined from a device's capabilities
     * to the DRM handler.
     */
    USE_MAX_DEVICE_LEVEL,

    /**
     * Force SW decoding no matter what the capabilities of the device is.
     */
    FORCE_SW_DECODING,
}

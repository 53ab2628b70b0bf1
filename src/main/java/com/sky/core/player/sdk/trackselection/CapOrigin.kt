package com.sky.core.player.sdk.trackselection

/**
 * Defines the origin of a [InternalQualityCap].
 */
enum class CapOrigin {
    /**
     * Indicates that this is a [InternalQualityCap] explicitly requested by user of the API.
     */
    User,

    /**
     * Indicates that this is a [InternalQualityCap] explicitly monitoring the [Format.Cdn] of the
     * currently playing track and limiting appropriately.
     */
    CoordinatedCdn,

    /**
     * Indicates that this is a [InternalQualityCap] limiting playback on mobile.
     */
    MobileThrottling,

    /**
     * Indicates that this is a [InternalQualityCap] explicitly requested by a locked device based
     * on the Android Widevine capabilities.
     */
    DrmSecurityLevel,

    /**
     * Indicates that this is a [InternalQualityCap] explicitly requested due external display being
     * detected.
     */
    ExternalDisplayDetection,

    /**
     * Indicates that this is a [InternalQualityCap] explicitly requested due to software decoding
     * being forced.
     */
    ForcedSoftwareDecoding
}

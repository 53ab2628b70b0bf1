package com.sky.core.player.sdk.common

import com.sky.core.player.addon.common.data.track.CommonTextTrackFormat

/**
 * Defines the different (closed) text track formats available.
 */
enum class TextTrackFormat {
    /**
     * Unknown format.
     */
    UNKNOWN,

    /**
     * WebVTT Format.
     */
    WebVTT,

    /**
     * CEA-708 Format.
     */
    CEA_708,

    /**
     * CEA-608 Format.
     */
    CEA_608;

    /**
     * UNKNOWN matches no type, and both CEA variants match the single CEA type.
     */
    internal fun isType(type: TextTrackFormatType) = when (this) {
        UNKNOWN -> false
        WebVTT -> type == TextTrackFormatType.WEBVTT
        CEA_708, CEA_608 -> type == TextTrackFormatType.CEA
    }

    /**
     * One-to-one and exhaustive, so any new constant needs a CommonTextTrackFormat counterpart.
     */
    internal fun toCommon() = when (this) {
        UNKNOWN -> CommonTextTrackFormat.UNKNOWN
        WebVTT  -> CommonTextTrackFormat.WEBVTT
        CEA_708 -> CommonTextTrackFormat.CEA_708
        CEA_608 -> CommonTextTrackFormat.CEA_608
    }
}

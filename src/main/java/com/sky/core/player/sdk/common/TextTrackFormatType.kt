package com.sky.core.player.sdk.common

/**
 * Types of subtitle/captions formats for tracks or [CueGroup]s.
 */
enum class TextTrackFormatType {
    /**
     * WebVTT type.
     */
    WEBVTT,

    /**
     * CEA type.
     */
    CEA,
}

package com.sky.core.player.sdk.common

/**
 * A property for the style of subtitle/caption text.
 */
enum class SubtitleStyleProperty {

    /**
     * Supported by CEA-608, CEA-708, and WebVTT.
     */
    TEXT_SIZE,

    /**
     * Supported by CEA-608, CEA-708, and WebVTT.
     */
    TEXT_COLOR,

    /**
     * Supported by WebVTT.
     */
    BACKGROUND_COLOR,

    /**
     * Supported by CEA-608 and some CEA-708 text tracks.
     */
    WINDOW_COLOR,

    /**
     * Supported by CEA-608.
     */
    FONT_FAMILY,

    /**
     * TODO Check if this is supported for any media, including CEA-608, CEA-708, and WebVTT.
     */
    FONT_STYLE,

    // TODO Check if these are supported for any media.
    EDGE_TYPE,
    /**
     * The note above covers this and EDGE_TYPE. No format is listed as supporting either.
     */
    EDGE_COLOR,

    /**
     * Supported by CEA-708 and WebVTT.
     */
    SOURCE,
}

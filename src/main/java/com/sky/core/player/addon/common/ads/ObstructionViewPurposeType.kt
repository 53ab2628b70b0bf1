package com.sky.core.player.addon.common.ads

/**
 * type = purpose of a view element to be registered as an obstruction view
 */
enum class ObstructionViewPurposeType {
    /**
     * VIDEO PLAYER CONTROLS (PLAY/PAUSE/TIMELINE)
     */
    VIDEO_CONTROLS,

    /**
     * AD DISMISSAL ELEMENTS (CLOSE AD / SKIP AD)
     */
    CLOSE_AD,

    /**
     * ANY VIEW that overlaps, but is meant to not be viewable by the user (i.e watermarks).
     */
    NOT_VISIBLE,

    /**
     * Unspecified purpose of view
     */
    OTHER
}

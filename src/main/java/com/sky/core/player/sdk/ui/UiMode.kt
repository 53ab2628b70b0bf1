package com.sky.core.player.sdk.ui

/**
 * How the player views occupy the screen; each constant describes one layout.
 */
enum class UiMode {
    /**
     * Full window mode corresponds to the PlayerView being on its normal size and appearance.
     */
    FULL_WINDOW,

    /**
     * Corresponds to the entire device screen being taken by multiple player views
     */
    MULTI_WINDOW,

    /**
     * Pip window mode corresponds to the PlayerView being in PictureInPicture mode.
     */
    PICTURE_IN_PICTURE
}

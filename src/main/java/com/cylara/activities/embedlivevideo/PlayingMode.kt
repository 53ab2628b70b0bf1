/*
 * Whether the live video auto-plays in the tile or plays only full screen.
 */
package com.cylara.activities.embedlivevideo

enum class PlayingMode {
    AUTO_PLAY,
    FULLSCREEN_ONLY
}

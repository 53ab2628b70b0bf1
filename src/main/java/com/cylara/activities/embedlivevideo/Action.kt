/*
 * Commands carried by each EmbedVideoState that select which handler step runs.
 */
package com.cylara.activities.embedlivevideo

enum class Action {
    START,
    STOP,
    RESET,
    DISPLAY,
    RELEASE_VIDEO,
    SYNC_DISPLAY,
    ERROR
}

package com.cylara.views

/** What a live player's controls act on. */
interface PlayerControllerActions {
    /** How the player shows: its video, or the error in its place. */
    enum class DisplayMode {
        Embed,
        Error
    }
}

package com.sky.core.player.addon.common.data.track

/** The format of an audio or text track, described for analytics. */
sealed interface CommonTrackFormat {
    val description: String
}

package com.calrara.streamsentrycore.model

/** How the app asks a video to start: muted or not, and what started it. */
data class PlaybackMetadata(
    val mutedAutoPlay: Boolean = false,
    val videoInitiate: String? = null,
)

package com.sky.core.player.sdk.util

/** Bitrates the SDK caps video at. */
object CommonBitrates {
    /** The top bitrate of HD (720p/1080p) video, bps. */
    const val HD_BITRATE: Long = 6_000_000L
}

package com.sky.core.player.sdk.data

/** A video quality: its highest bitrate (bps) and resolution. */
data class PlaybackQuality(val maxBitrate: Int?, val maxWidth: Int?, val maxHeight: Int?)

package com.comcast.helio.source.progressive

import com.comcast.helio.player.media.Media

/** A progressive file (MP4, MP3, WAV...) played from its URL. */
data class ProgressiveUrlMedia(override val media: String, override val guid: String = "") : Media

package com.comcast.helio.source.smoothstreaming

import com.comcast.helio.player.media.Media

/** SmoothStreaming media played from its manifest URL. */
data class SsUrlMedia(override val media: String, override val guid: String = "") : Media

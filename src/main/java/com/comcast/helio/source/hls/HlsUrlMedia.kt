package com.comcast.helio.source.hls

import com.comcast.helio.player.media.Media

/** HLS media played from its playlist URL. */
data class HlsUrlMedia(override val media: String, override val guid: String = "") : Media

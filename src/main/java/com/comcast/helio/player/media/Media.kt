package com.comcast.helio.player.media

/** Something the engine can play: media is its URL (or manifest), guid an id of the caller. */
interface Media {
    val media: Any
    val guid: String
}

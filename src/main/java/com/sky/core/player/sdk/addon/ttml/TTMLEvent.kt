package com.sky.core.player.sdk.addon.ttml

/** An event of a TTML paragraph, with the paragraph's begin and end times as written. */
interface TTMLEvent {
    val startTime: String
    val endTime: String
}

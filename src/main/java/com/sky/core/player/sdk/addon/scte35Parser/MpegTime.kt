package com.sky.core.player.sdk.addon.scte35Parser

/** A time of the 90 kHz MPEG clock, in ticks. */
internal data class MpegTime(val ticks: Long) {
    val millis: Long get() = ticks / 90
}

package com.sky.core.player.sdk

/** Build settings of the SDK. */
object BuildConfig {
    /** Whether this is a debug build of the SDK; debug builds check more and wait longer. */
    @JvmField
    val DEBUG: Boolean = false

    /** The media type of the adverts that the SDK asks the ad servers for. */
    const val PREFERRED_MEDIA_TYPE: String = "video/mp4"
}

package com.sky.core.player.sdk

/** Build settings of the SDK. */
object BuildConfig {
    /** Whether this is a debug build of the SDK; debug builds check more and wait longer. */
    @JvmField
    val DEBUG: Boolean = false
}

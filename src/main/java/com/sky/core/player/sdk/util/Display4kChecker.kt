package com.sky.core.player.sdk.util

/** Whether the display can show 4K. */
interface Display4kChecker {
    fun isDisplay4kCapable(): Boolean
}

package com.sky.core.player.sdk.time

import android.os.SystemClock

/** Where the SDK reads the time from. */
interface Clock {
    /** Wall-clock time, ms since the epoch. */
    fun currentTimeMillis(): Long

    /** Time since boot, ms, not affected by wall-clock changes. */
    fun elapsedRealtime(): Long
}

/** The device's clocks. */
object RealClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}

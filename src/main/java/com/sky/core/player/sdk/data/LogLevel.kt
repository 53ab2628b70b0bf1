/*
 * Pairs each configurable log level with android.util.Log's integer priority.
 */
package com.sky.core.player.sdk.data

import android.util.Log

enum class LogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR)
}

/*
 * Maps log levels onto Android Log priorities; None uses Int.MAX_VALUE, above every real priority.
 */
package com.sky.core.player.addon.common.internal.util

import android.util.Log

enum class LogLevel(val level: Int) {
    Verbose(Log.VERBOSE),
    Debug(Log.DEBUG),
    Info(Log.INFO),
    Warning(Log.WARN),
    Error(Log.ERROR),
    None(Int.MAX_VALUE)
}

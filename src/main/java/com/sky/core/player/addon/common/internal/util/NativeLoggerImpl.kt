/*
 * Forwards lazily built messages to the Android log under a fixed tag, dropping those below the
 * configured level.
 */
package com.sky.core.player.addon.common.internal.util

import android.util.Log

// Writes messages at or above logLevelOverride to the Android log
internal class NativeLoggerImpl(
    private val tag: String,
    private val logLevelOverride: LogLevel = LogLevel.Verbose
): NativeLogger {

    override fun println(logLevel: LogLevel, msg: () -> String?) {
        if (logLevel == LogLevel.None){
            // Throws IllegalStateException, so None never reaches filtering.
            kotlin.error("Can't log something with log level 'None' (this value is only used for configuration)")
        }
        if (logLevel.level >= logLevelOverride.level) {
            // msg runs only after the level check; a null result logs nothing.
            msg()?.let {
                Log.println(logLevel.level, tag, it)
            }
        }
    }
}

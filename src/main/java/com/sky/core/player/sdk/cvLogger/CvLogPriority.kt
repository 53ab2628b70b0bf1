/*
 * Pairs each SDK log priority with android.util.Log's integer level.
 */
package com.sky.core.player.sdk.cvLogger

import android.util.Log

enum class CvLogPriority(val priority: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR)
}

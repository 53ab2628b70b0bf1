/*
 * Holds the process-wide log delegate, which stays null until enable replaces it, under the
 * object's monitor, with a DefaultLogDelegate filtering at the configured minimum level.
 */
package com.sky.core.player.sdk.cvLogger

import com.sky.core.player.sdk.cvLogger.delegates.DefaultLogDelegate
import com.sky.core.player.sdk.cvLogger.delegates.LogDelegate
import com.sky.core.player.sdk.data.LoggingConfiguration

object CvLogger {
    var logDelegate: LogDelegate? = null

    fun enable(loggingConfiguration: LoggingConfiguration) {
        synchronized(this) {
            CvLogger.logDelegate = DefaultLogDelegate(loggingConfiguration.minLogLevel)
        }
    }
}

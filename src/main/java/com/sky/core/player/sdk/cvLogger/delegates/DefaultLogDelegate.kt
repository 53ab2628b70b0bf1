/*
 * Writes a message to Android's Log only when its priority number is at least the minimum level's,
 * for example priority 4 against minimum 5 is dropped, using the trimmed tag.
 */
package com.sky.core.player.sdk.cvLogger.delegates

import android.util.Log
import com.sky.core.player.sdk.cvLogger.CvLogPriority
import com.sky.core.player.sdk.data.LogLevel

class DefaultLogDelegate(private val minLogLevel: LogLevel) : LogDelegate {
    override fun log(priority: CvLogPriority, tag: String, message: String) {
        priority.takeIf { it.priority >= minLogLevel.priority }?.let {
            Log.println(it.priority, trimLogTag(tag), message)
        }
    }
}

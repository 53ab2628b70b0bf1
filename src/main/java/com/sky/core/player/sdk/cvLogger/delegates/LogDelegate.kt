/*
 * Contract for log sinks, with a shared helper that cuts tags to their first 23 characters on API
 * levels below 26 and leaves them whole otherwise.
 */
package com.sky.core.player.sdk.cvLogger.delegates

import android.os.Build
import com.sky.core.player.sdk.cvLogger.CvLogPriority

interface LogDelegate {
    fun log(priority: CvLogPriority, tag: String, message: String)

    fun trimLogTag(tag: String): String {
        return if (Build.VERSION.SDK_INT < 26 && tag.length > 23) {
            tag.substring(0, 23)
        } else {
            tag
        }
    }

    companion object
}

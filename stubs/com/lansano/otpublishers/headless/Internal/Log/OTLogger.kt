// Stand-in for the consent platform SDK's logger: writes the SDK's messages to the Android log.
package com.lansano.otpublishers.headless.Internal.Log

import android.util.Log

object OTLogger {

    /** Logs [message] under [tag] at the given android.util.Log priority. */
    @JvmStatic
    fun c(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }

    @JvmStatic
    fun log(priority: Int, tag: String, message: String) = c(priority, tag, message)

    /** Logs an error [message] under [tag]. */
    @JvmStatic
    fun g(tag: String, message: String) = c(Log.ERROR, tag, message)
}

package com.cylara.instrumentation

import android.util.Log

/**
 * The app's log: each level goes to android.util.Log under the given tag.
 */
object NBCLog {
    fun v(tag: String, message: String, t: Throwable? = null) { Log.v(tag, message, t) }
    fun d(tag: String, message: String, t: Throwable? = null) { Log.d(tag, message, t) }
    fun i(tag: String, message: String, t: Throwable? = null) { Log.i(tag, message, t) }
    fun w(tag: String, message: String, t: Throwable? = null) { Log.w(tag, message, t) }
    fun e(tag: String, message: String, t: Throwable? = null) { Log.e(tag, message, t) }
}

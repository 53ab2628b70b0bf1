package com.sky.core.player.sdk.cvLogger

import android.util.Log

/**
 * The SDK's log: hands each message to CvLogger's delegate; nothing is written until CvLogger.enable.
 * The message is only built when a delegate is set.
 */
object CvLog {
    val verbose: CvLogPriority = CvLogPriority.VERBOSE

    fun println(priority: CvLogPriority, tag: String, thr: Throwable? = null, msg: () -> String) {
        val delegate = CvLogger.logDelegate ?: return
        val text = thr?.let { msg() + "\n" + Log.getStackTraceString(it) } ?: msg()
        delegate.log(priority, tag, text)
    }

    fun v(tag: String, thr: Throwable? = null, msg: () -> String) = println(CvLogPriority.VERBOSE, tag, thr, msg)
    fun d(tag: String, thr: Throwable? = null, msg: () -> String) = println(CvLogPriority.DEBUG, tag, thr, msg)
    fun i(tag: String, thr: Throwable? = null, msg: () -> String) = println(CvLogPriority.INFO, tag, thr, msg)
    fun w(tag: String, thr: Throwable? = null, msg: () -> String = { "" }) = println(CvLogPriority.WARN, tag, thr, msg)
    fun e(tag: String, thr: Throwable? = null, msg: () -> String = { "" }) = println(CvLogPriority.ERROR, tag, thr, msg)
}

package com.cylara.instrumentation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylara.model.api.ApiJsonParseException
import com.cylara.model.api.EmptyResponseException
import com.cylara.model.api.HttpNotOkException
import com.cylara.model.api.NoNewDataException
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import rx.exceptions.OnErrorThrowable

private const val TAG = "CrashManager"

/**
 * Implements a `CrashManager` by using Firebase Crashlytics
 */
class CrashlyticsCrashManager : CrashManager {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    // Errors of exactly these classes are not recorded
    private val ignoreErrorClasses = setOf<Class<*>>(
        IgnoredException::class.java,

        InterruptedException::class.java,

        // Network related exceptions
        UnknownHostException::class.java,
        SocketTimeoutException::class.java,
        ConnectException::class.java,
        SocketException::class.java,
        ProtocolException::class.java,

        // API response exceptions
        ApiJsonParseException::class.java,
        EmptyResponseException::class.java,
        HttpNotOkException::class.java,
        NoNewDataException::class.java
    )

    override fun log(message: String) {
        crashlytics.log(message)
    }

    override fun reportNonfatal(t: Throwable, context: String) {
        reportNonfatal(t, context, true)
    }

    /**
     * The public overload always passes log = true; when false, the debug log line and stack-trace
     * print are skipped.
     */
    private fun reportNonfatal(t: Throwable, context: String, log: Boolean) {
        var throwable = t
        if (log) {
            NBCLog.d(TAG, "Logging non-fatal: " + t.message)
            t.printStackTrace()
        }

        // The check matches exact classes only, so subclasses of ignored exceptions are still
        // recorded.
        if (!ignoreErrorClasses.contains(t.javaClass)) {
            // The context key is set before recording so that this report carries it.
            this[CrashlyticsKey.NON_FATAL_ERROR_CONTEXT] = context
            // If the transform throws, throwable keeps the original value, and the untransformed
            // exception is recorded.
            try {
                throwable = transformException(throwable)
            } catch (e: Exception) {
                NBCLog.d(TAG, "Crashed on transform", e)
            }
            crashlytics.recordException(throwable)
        } else {
            NBCLog.d(TAG, "Not reporting error because it's in the ignore list")
        }
    }

    /**
     * Transforms (or wraps) an incoming exception so that it is recorded
     * differently than what the stack trace conveys.
     *
     * @param t  incoming throwable
     * @return  new throwable, as necessary
     */
    private fun transformException(t: Throwable): Throwable {
        // When the cause is an OnErrorThrowable.OnNextValue, attach the root-cause stack trace to it
        var throwable = t
        while (throwable.cause != null && throwable.cause != throwable) {
            // The OnNextValue ends the cause chain, so throwable is then the root cause and its
            // trace is the one attached.
            if (throwable.cause is OnErrorThrowable.OnNextValue) {
                val fixedThrowable = RootCauseTraceThrowable(throwable)
                // initCause throws IllegalStateException if the cause was already set.
                // reportNonfatal catches this and records t unchanged.
                throwable.cause!!.initCause(fixedThrowable)
                return t
            }
            throwable = throwable.cause!!
        }
        return t
    }

    override operator fun set(key: CrashlyticsKey, value: Int) {
        crashlytics.setCustomKey(key.value, value)
    }

    override operator fun set(key: CrashlyticsKey, value: Long) {
        crashlytics.setCustomKey(key.value, value)
    }

    override operator fun set(key: CrashlyticsKey, value: Float) {
        crashlytics.setCustomKey(key.value, value)
    }

    override operator fun set(key: CrashlyticsKey, value: Double) {
        crashlytics.setCustomKey(key.value, value)
    }

    override operator fun set(key: CrashlyticsKey, value: Boolean) {
        crashlytics.setCustomKey(key.value, value)
    }

    override operator fun set(key: CrashlyticsKey, value: String) {
        crashlytics.setCustomKey(key.value, value)
    }

    /**
     * It carries only a fixed message. The copied stack trace is what makes the root-cause
     * location visible in the report.
     */
    private class RootCauseTraceThrowable(rootCause: Throwable) : Throwable("Root-cauase stacktrace") {
        init {
            stackTrace = rootCause.stackTrace
        }
    }
}

package logging

import android.util.Log

/**
 * The app's log: messages go to Logcat under the tag "AppLogger", errors with their throwable.
 * Reached as AppLogger.x(...) or AppLogger.instance.x(...).
 */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmField
    val instance: AppLogger = this

    /** [message] is a format string when [args] are given. */
    fun log(message: CharSequence?, vararg args: Any?) {
        Log.i(TAG, if (args.isEmpty()) message.toString() else String.format(message.toString(), *args))
    }

    fun log(t: Throwable?, message: String?) { Log.i(TAG, message, t) }

    fun d(message: String?) { Log.d(TAG, message.toString()) }

    fun d(t: Throwable?, message: String?) { Log.d(TAG, message, t) }

    fun debug(message: String?) { Log.d(TAG, message.toString()) }

    fun i(message: String?) { Log.i(TAG, message.toString()) }

    fun info(message: String?) { Log.i(TAG, message.toString()) }

    fun warn(message: String?) { Log.w(TAG, message.toString()) }

    fun error(message: String?) { Log.e(TAG, message.toString()) }

    fun error(t: Throwable?, message: String?) { Log.e(TAG, message, t) }

    fun error(t: Throwable?) { Log.e(TAG, t?.message, t) }

    fun exception(t: Throwable?) { Log.e(TAG, t?.message, t) }

    fun logException(t: Throwable?, message: String?) { Log.e(TAG, message, t) }

    fun logError(t: Throwable?) { Log.e(TAG, t?.message, t) }

    fun logError(t: Throwable?, message: String?) { Log.e(TAG, message, t) }

    fun logFailure(t: Throwable?, message: String?) { Log.w(TAG, message, t) }
}

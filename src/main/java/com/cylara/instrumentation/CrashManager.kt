/*
 * Declares a crash-reporting contract: log free-text lines, report non-fatal errors with a context
 * string, and attach typed custom values to keys.
 */
package com.cylara.instrumentation

interface CrashManager {
    fun log(message: String)
    fun reportNonfatal(t: Throwable, context: String)

    /**
     * As operators, these let callers write manager[key] = value, with one overload for each value
     * type.
     */
    operator fun set(key: CrashlyticsKey, value: Int)
    operator fun set(key: CrashlyticsKey, value: Long)
    operator fun set(key: CrashlyticsKey, value: Float)
    operator fun set(key: CrashlyticsKey, value: Double)
    operator fun set(key: CrashlyticsKey, value: Boolean)
    operator fun set(key: CrashlyticsKey, value: String)
}

package co.touchlab.kermit.crashlytics

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * A [LogWriter] that writes log messages to the Crashlytics log and records
 * attached throwables as non-fatal exceptions.
 *
 * @param minSeverity The minimum log level that will be passed to Crashlytics
 * @param minCrashSeverity The minimum level at which an attached throwable is recorded as an exception in Crashlytics.
 * @param printTag Whether or not the log [tag] should be printed in the Crashlytics log
 */
class CrashlyticsLogWriter(
  private val minSeverity: Severity = Severity.Info,
  private val minCrashSeverity: Severity = Severity.Warn,
  private val printTag: Boolean = true
) : LogWriter() {
  /**
   * Crashlytics is fetched again on every access rather than cached at construction.
   */
  init {
    minSeverity.compareTo(minCrashSeverity)
  }

  private val cl: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

  private fun sendException(e: Throwable) {
    cl.recordException(e)
  }

  override fun isLoggable(severity: Severity): Boolean =
    severity >= minSeverity

  override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
    // Every message that reaches here is logged; severity filtering happens only in isLoggable,
    // against minSeverity.
    cl.log(if (printTag) "$tag : $message" else message)

    // The throwable is recorded only at or above minCrashSeverity; below that, only the text line
    // is sent.
    if (throwable != null && severity >= minCrashSeverity) {
      sendException(throwable)
    }
  }
}

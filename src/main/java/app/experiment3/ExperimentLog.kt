/*
 * Sends experiment messages according to id. Id 0 forwards them to the shared delegate when the
 * level check passes, and other ids log at verbose level.
 */
package app.experiment3

import app.logging.LanguageIndexer
import android.util.Log

internal class ExperimentLog(private val id: Int) {
    fun log(msg: String) {
        when(id) {
            // forwards only while the configured log level lets level 6 through
            0 -> { if (LanguageIndexer.rank(6) <= LanguageIndexer.rank(logLevel)) { delegate?.log(msg) } }
            else -> Log.v("Experiment", msg)
        }
    }

    companion object {
        var logLevel = 2
        val forwarder = ExperimentLog(0)
        /**
         * While this is null, forwarded messages are dropped.
         */
        var delegate: ExperimentLog? = null
    }
}

package app.work.constraints

import androidx.work.Logger as WorkLogger

/**
 * Log tag of the broadcast receiver constraint tracker.
 */
abstract class BroadcastReceiverConstraintTag {
    companion object {
        /**
         * The same prefixed-tag pattern as the other tracker tags, so all log lines from this
         * tracker share this tag.
         */
        @JvmField
        val TAG: String = WorkLogger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
    }
}

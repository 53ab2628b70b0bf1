package app.work.constraints

import androidx.work.Logger as WorkLogger

/**
 * Log tag of the battery-not-low tracker.
 */
abstract class BatteryNotLowTag {
    companion object {
        /**
         * WorkLogger adds a prefix, so the logged tag is longer than this literal.
         */
        @JvmField
        val TAG: String = WorkLogger.tagWithPrefix("BatteryNotLowTracker")
    }
}

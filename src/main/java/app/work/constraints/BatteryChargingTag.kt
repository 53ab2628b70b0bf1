package app.work.constraints

import androidx.work.Logger as WorkLogger

/**
 * Log tag of the battery charging tracker.
 */
abstract class BatteryChargingTag {
    companion object {
        @JvmField
        val TAG: String = WorkLogger.tagWithPrefix("BatteryChrgTracker")
    }
}

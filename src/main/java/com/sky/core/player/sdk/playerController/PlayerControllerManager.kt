/*
 * Keeps a list of player controllers that are currently active and reports when their number
 * reaches a configured threshold. becameActive records each controller with its session, start
 * time and call stack. Once the list size is at least maxThreshold, it logs the newcomer and the
 * others and notifies the listener. becameInactive drops a controller's entries. With no manager
 * config, maxThreshold is null and nothing is reported.
 */
package com.sky.core.player.sdk.playerController

import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.cvLogger.CvLogPriority
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.time.Clock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.kodein.di.DI
import org.kodein.di.instance

class PlayerControllerManager internal constructor(kodein: DI) {
    private val clock: Clock by kodein.instance()
    private val sdkConfig: Configuration by kodein.instance()
    private val activePlayerControllers: MutableList<Data> = mutableListOf()

    private val listener: Listener? by lazy { sdkConfig.playerControllerManagerConfig?.listener }
    private val maxThreshold: Int? by lazy { sdkConfig.playerControllerManagerConfig?.maxThreshold }


    /**
     * Renders epoch milliseconds as a UTC timestamp, e.g. 0 becomes 1970-01-01T00:00:00.000Z.
     */
    private fun formatDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(timestamp))
    }

    /**
     * Only called once maxThreshold is known to be non-null, which the !! below relies on.
     */
    private fun logOtherPlayerControllers(payload: Data): Data {
        val others = activePlayerControllers.filter { it.playerController != payload.playerController }

        // Reaching the threshold exactly is "met" at INFO and any larger count is "exceeded" at
        // ERROR, e.g. with threshold 3 the third activation logs met and the fourth logs exceeded.
        val (exceedsThreshold, priority) = if (activePlayerControllers.size > maxThreshold!!)
            "exceeded" to CvLogPriority.ERROR
        else
            "met" to CvLogPriority.INFO

        CvLog.println(priority, TAG) {
            "PlayerController#${payload.playerController.hashCode()} with ${payload.sessionItem} $exceedsThreshold threshold of $maxThreshold"
        }
        if (others.isNotEmpty()) {
            CvLog.i(TAG) {
                buildString {
                    append("${others.size} other active controller(s): ")
                    others.forEach { cl ->
                        append("\n - #${cl.playerController.hashCode()} since ${formatDate(cl.startedAt)}")
                    }
                }
            }
        }
        return payload
    }

    internal fun becameActive(playerController: PlayerController, sessionItem: SessionItem) {
        // drop(1) skips the getStackTrace frame itself
        Data(playerController, sessionItem, clock.currentTimeMillis(), Thread.currentThread().stackTrace.drop(1))
            .also {
                // The same controller activated twice gets two entries, so it counts twice toward
                // the threshold.
                activePlayerControllers.add(it)
                maxThreshold?.let { threshold ->
                    if (activePlayerControllers.size >= threshold) {
                        logOtherPlayerControllers(it)
                        // The listener receives the manager's own list, so later activations and
                        // deactivations change what it sees.
                        listener?.onThresholdReached(activePlayerControllers)
                    }
                }
            }
    }

    internal fun becameInactive(playerController: PlayerController) {
        // Removes every entry for this controller, including duplicates from repeated activations.
        activePlayerControllers.removeAll { it.playerController == playerController }
    }

    companion object {
        private const val TAG = "PlayerControllerManager"
    }

    data class Config(
        val maxThreshold: Int,
        val listener: Listener
    )

    interface Listener {
        fun onThresholdReached(activePlayerControllers: List<Data>)
    }

    data class Data(
        val playerController: PlayerController,
        val sessionItem: SessionItem,
        val startedAt: Long,
        private val stacktrace: List<StackTraceElement>
    )
}

/*
 * Turns an exception raised upstream in a flow into a fallback value emitted to the same
 * collector, so the flow ends with a value instead of failing. The switchId passed at construction
 * fixes the branch. Each branch logs, emits a placeholder or rethrows. Ids outside 0 to 5 take the
 * generic network error branch.
 */
package app.ui.dispatch

import applog.LogController
import applog.LogLevel
import applog.LogRegistry
import applog.LogTags
import kotlinx.coroutines.flow.FlowCollector
import loadstate.Error
import logging.AppLogger
import netstate.NetworkFailure
import java.io.IOException

class FlowErrorHandler(private val switchId: Int) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        when (switchId) {
            0 -> {
                AppLogger.logger.d(throwable, "Error in TV providers shared flow")
                collector.emit(emptyList<Any?>())
            }
            1 -> {
                val logger = LogRegistry.logger
                val tag = LogTags.tag
                val level = LogLevel.Error
                // Only write when the configured minimum level lets errors through
                if ((logger.config as LogController).minLevel <= level) {
                    // Passes null rather than the throwable, so only its message is recorded,
                    // unlike the settings branch below.
                    logger.write(level, tag, "Error refreshing access token: ${throwable.message}", null)
                }
                collector.emit(null)
            }
            2, 3 -> {
                // Only I/O failures become a NetworkFailure; any other throwable is rethrown and
                // fails the flow.
                if (throwable !is IOException) throw throwable
                collector.emit(NetworkFailure(true))
            }
            4 -> {
                val logger = LogRegistry.logger
                val tag = LogTags.tag
                val level = LogLevel.Error
                if ((logger.config as LogController).minLevel <= level) {
                    logger.write(level, tag, "Error reading string flow from settings: ${throwable.message}", throwable)
                }
                collector.emit(null)
            }
            5 -> {
                // A throwable with no message still yields a readable Error, and the cause stays
                // attached.
                val message = throwable.message ?: "Failed to load Audio Media"
                collector.emit(Error(message, throwable))
            }
            else -> {
                val message = throwable.message ?: "Network error"
                collector.emit(Error(message, throwable))
            }
        }
    }
}

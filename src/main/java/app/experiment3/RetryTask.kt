/*
 * Runs the task unless the owner is cancelled. If the task throws, it reschedules through the
 * owner with a longer, capped delay until maxAttempts is reached.
 */
package app.experiment3

import app.permissions.StateUpdateLambda
import player.ScheduledMediaClock
import kotlin.math.min

internal class RetryTask(
	private val owner: ScheduledMediaClock,
	private val task: StateUpdateLambda,
	private val attempt: Int,
	private val delayMillis: Long
) : Runnable {
	override fun run() {
		if (owner.cancelled) return

		@Suppress("SwallowedException", "TooGenericExceptionCaught")
		try { task() }
		catch (e: Exception) {
			val nextAttempt = attempt + 1
			// For example, 1000 ms with a multiplier of 2 becomes 2000, unless maxDelayCap is
			// lower.
			val nextDelay = min(delayMillis * owner.clockAdapter.multiplier, owner.clockAdapter.maxDelayCap.toFloat())
			if (nextAttempt < owner.clockAdapter.maxAttempts) {
				owner.scheduleAt(nextAttempt, nextDelay.toLong(), task)
			}
		}
	}
}

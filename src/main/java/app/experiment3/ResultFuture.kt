/*
 * A Future whose outcome is filled in from outside. Waiters block on lock until done becomes true,
 * and setException sets that flag and wakes them. Both get variants then throw any stored error
 * wrapped in ExecutionException. If no result was stored, they throw a wrapped
 * NullPointerException instead. Cancellation and the cancelled state come from the
 * CancellableTask.
 */
package app.experiment3

import app.tasks.CancellableTask
import app.announcements.AnnouncementDimensions
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ResultFuture<T : LinkedHashMap<*, *>>(
	private val job: CancellableTask,
	dimensions: AnnouncementDimensions
) : Future<T> {
	@Volatile var done = false
	@Volatile private var error: Exception? = null
	@Volatile var result: T? = null
	val lock = Object()

	override fun get(): T {
		synchronized(lock) {
			while (!done) { lock.wait() }
		}

		error?.let { throw ExecutionException(it) }

		val result = result ?: throw ExecutionException(NullPointerException("Future value must not be null"))
		return result
	}

	/**
	 * Only the first call takes effect, because later calls see done already true and are ignored.
	 */
	@Synchronized fun setException(exception: Exception) {
		if (!done) {
			error = exception
			synchronized(lock) { done = true; lock.notifyAll() }
		}
	}

	@Throws(ExecutionException::class, InterruptedException::class, TimeoutException::class)
	override fun get(timeout: Long, unit: TimeUnit): T {
		var nanos = unit.toNanos(timeout)
		var deadline = System.nanoTime() + nanos
		synchronized(lock) {
			while (!done && nanos > 0) {
				TimeUnit.NANOSECONDS.timedWait(lock, nanos)
				// The remaining time is recomputed from the fixed deadline, so early wakeups never
				// stretch the total wait beyond the timeout.
				nanos = deadline - System.nanoTime()
			}
		}

		if (!done) throw TimeoutException()

		error?.let { throw ExecutionException(it) }

		val result = result ?: throw ExecutionException(NullPointerException("Future value must not be null"))
		return result
	}

	override fun cancel(mayInterruptIfRunning: Boolean): Boolean { job.cancel(); return true }
	override fun isCancelled(): Boolean = job.canceled
	override fun isDone(): Boolean = done
}

/*
 * Wraps a blocking task so that callers sharing one semaphore run it only as permits allow.
 */
package data.flow

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import settings.Options
import tasks.BoundTask

class MutexGuardedRunner(
    private val repository: ActionCollector,
    private val store: Options,
    private val mutex: Semaphore,
    private val operation: RunnerConfig,
) {
    // Runs the bound task interruptibly while holding a permit.
    public suspend fun runLocked(): RunResult {
        mutex.acquire()
        try {
            return runInterruptible(block = BoundTask(this, 9)) as RunResult
        } finally {
            mutex.release()
        }
    }
}

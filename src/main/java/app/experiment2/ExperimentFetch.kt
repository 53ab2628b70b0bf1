/*
 * Runs a FetchTask for the wrapped experiment client on the client's executor, waits for it, logs
 * any failure and returns the outcome as a Result.
 */
package app.experiment2

import experiment.ExperimentClient
import java.util.concurrent.Future
import logging.AppLogger
import tasks.FetchTask

class ExperimentFetch(
    private val client: ExperimentClient,
) {
    operator fun invoke(): Result<ExperimentClient> {
        val result = runCatching {
            client.state = client.state
            val target = client
            val flags = FetchTask(target, 3)
            val future: Future<ExperimentClient> = client.executorService.submit(flags)
            // get blocks the calling thread, and runCatching captures any failure or interruption.
            future.get()
        }
        result.exceptionOrNull()?.let { AppLogger.error(it, "Amplitude Experiment fetch failed") }
        return result
    }
}

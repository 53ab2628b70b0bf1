/*
 * Logs each event with its parameters. Only when a host is present does it also call
 * awaitWithTimeout with a 1000 ms limit and three lambdas built from the event name, host and
 * parameters.
 */
package iterate

import logging.AppLogger
import util.awaitWithTimeout
import compose.scene.ActionLambda
import app.ui.compose2.OnboardingTitleSemantics
import androidx.fragment.app.i0_2
import com.iteratehq.iterate.model.StringToAnyMap

internal class IterateEventSender(
    private val eventName: String,
    private val params: StringToAnyMap,
    private val host: i0_2?,
) {
    suspend fun send() {
        AppLogger.logWriter.log("Iterate.sendEvent for $eventName with params $params")
        // With a null host the event is still logged, but nothing more runs.
        host?.let { nonNullHost ->
            awaitWithTimeout(
                1000L,
                OnboardingTitleSemantics(
                    eventName,
                    25
                ),
                OnboardingTitleSemantics(eventName, 26),
                ActionLambda(eventName, nonNullHost, params, 4),
            )
        }
    }
}

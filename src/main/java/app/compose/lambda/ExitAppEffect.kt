package app.compose.lambda

import app.debug2.CardContentLambda
import app.debug2.UiMarker
import kotlin.system.exitProcess

/**
 * Halts the process when the exit event arrives.
 */
suspend fun ExitAppEffect(result: UiMarker) {
    // Only CardContentLambda ends the process, and every other marker is ignored. exitProcess does
    // not return.
    when (result) {
        CardContentLambda -> {
            exitProcess(-1)
        }
    }
}

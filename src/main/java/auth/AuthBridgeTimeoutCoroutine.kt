/*
 * Waits up to ten minutes for the custom-tab auth bridge to report a result. If a result arrives,
 * its success flag, token response and auth token are passed with the tab callback to
 * authBridge.y. If time runs out, the session repository is marked signed out. Cancellation is
 * passed on, and any other failure is logged.
 */
package auth

import app.session.TveSessionRepository
import app.ui.dispatch.SwitchLambda
import com.google.firebase.messaging.SessionHolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger

private suspend fun authBridgeTimeout(authBridge: SessionHolder, tabCallback: SwitchLambda) {
    try {
        // Gives the custom tab up to ten minutes to report back.
        val result = withTimeoutOrNull(600_000L) {
            awaitAuthBridge(authBridge)
        }
        // A null result means the ten-minute timeout ran out.
        if (result != null) {
            authBridge.y(
                result.isSuccess,
                result.tokenResponse,
                result.authToken,
                tabCallback,
            )
        } else {
            (authBridge.c as TveSessionRepository).setSignedIn(false)
        }
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation keep propagating. Without it, the generic catch
        // below would swallow the cancellation.
        throw e
    } catch (e: Exception) {
        // This also catches a ClassCastException when authBridge.c is not a TveSessionRepository.
        AppLogger.instance.error(e, "Custom-tab auth bridge failed")
    }
}

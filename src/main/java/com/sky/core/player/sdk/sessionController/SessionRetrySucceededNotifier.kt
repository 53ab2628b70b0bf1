/*
 * Notifies the session event listener wrapper that the retry succeeded, and yields null when no
 * wrapper is set.
 */
package com.sky.core.player.sdk.sessionController

class SessionRetrySucceededNotifier(private val controller: SessionControllerImpl) : () -> Unit? {
    override fun invoke() = with(controller) {
        sessionEventListenerWrapper?.onSessionRetrySucceeded()
    }
}

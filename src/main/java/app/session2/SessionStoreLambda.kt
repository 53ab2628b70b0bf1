/*
 * Passes the request straight to the session store's updateSession.
 */
package app.session2

import app.auth4.LambdaDispatcher
import app.consent.ConsentManager

suspend fun storeSession(sessionStore: ConsentManager, request: LambdaDispatcher) {
    sessionStore.updateSession(request)
}
